package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler;

/**
 * Switches the bottom tab to the host's topTabIndex. It does nothing if the host has no tab
 * handler yet.
 */
public final class ScrollToTopRunnable implements Runnable {
    public final HomeUtilsHost owner;

    public ScrollToTopRunnable(HomeUtilsHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeUtilsHost host = this.owner;
        HomeTabHandler tabHandler = host.getHomeTabHandler();
        if (tabHandler != null) {
            tabHandler.setTab(host.topTabIndex);
        }
    }
}
