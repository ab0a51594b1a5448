package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler;

/**
 * Same as ScrollToTopRunnable but targets homeTabIndex; nothing happens without a tab handler.
 */
public final class ScrollToHomeRunnable implements Runnable {
    public final HomeUtilsHost owner;

    public ScrollToHomeRunnable(HomeUtilsHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeUtilsHost host = this.owner;
        HomeTabHandler tabHandler = host.getHomeTabHandler();
        if (tabHandler != null) {
            tabHandler.setTab(host.homeTabIndex);
        }
    }
}
