package com.dalveren.app.container.web;

/**
 * Host of a web page, exposing its URL, back navigation and presenter.
 */
public interface WebPageHost {

    String getUrl();

    boolean canGoBack();

    void setPullToRefreshEnabled(boolean enabled);

    WebPagePresenter getPresenter();
}
