package com.dalveren.app.container.web;

import com.google.gson.JsonObject;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View side of a web page, used by the presenter to load pages, run scripts and send events.
 */
public interface WebPageView {

    void injectScript(@NotNull String url);

    boolean onBackPressed();

    void clearHistory();

    void loadUrl(String url);

    void reloadPage();

    String getCurrentUrl();

    void showLoading();

    void hideLoading();

    void setLastPageJs(String lastPageJs);

    /**
     * Sends a JSON payload to the page under the given event name.
     */
    void sendData(@NotNull JsonObject json, @NotNull String event);

    /**
     * Sets the tab titles together with the index of the selected tab.
     */
    void setTabs(int index, @NotNull List<String> tabs);

    void handleEvent(Object event);

    void setTabId(String tabId);

    void addTrackingData(JsonObject trackingData, String pageType);

    void setTopOffset(int offset);

    void setTabIndex(int index);

    void setTabName(int index, String name);

    void setDetachable(boolean detachable);

    @NotNull WebPagePresenter getPresenter();

    void showToast(@NotNull String hints);

    void evaluateJs(@NotNull String js);

    void finishPage();

    void onRefresh();
}
