package com.dalveren.app.biz.home.api.tab;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the host activity and tab-by-id lookups for home tabs.
 */
public interface HomeTabHost {

    @NotNull
    Activity getActivity();

    String getCurrentTabId();

    View findViewByTabId(@NotNull String tabKey);

    void applyTabData(@NotNull JsonObject data, @NotNull String tabKey);

    void setSelectTab(String componentId);

    void setMeSubTabIndex(int targetIndex);
}
