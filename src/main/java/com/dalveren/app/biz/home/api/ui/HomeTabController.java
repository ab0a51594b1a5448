package com.dalveren.app.biz.home.api.ui;

import com.dalveren.app.commonbiz.baseui.biz.home.api.BaseHomeView;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for controlling tab-related operations in the home page.
 */
public interface HomeTabController extends BaseHomeView {

    /**
     * Controls the home page tabs by index or by tab id.
     */
    boolean isTabEnabled(int index);

    void refreshTab(int index, boolean smooth, boolean force, boolean notifyChange);

    void setTabTimestamp(long time, boolean refreshAndReset);

    Object getTabData(@NotNull String tab);

    Object getTabView(int index);

    int getTabComponentCount();

    boolean hasPendingTab();

    void setTabScroll(float scroll, int index);

    String getNotEnterLiveTabReason();

    void showTabNotice(int index, @NotNull String title, String subtitle);

    void setSelectTab(@NotNull String query);

    void setNotificationSubTab(int index);

}
