package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.handler.HomeTabHandler;

/**
 * State 0 is the plain home icon, the same value handleHomeTabIconChange sets when daily discover
 * is below the action bar.
 */
public final class ShowHomeIconRunnable implements Runnable {
    public final NativeHomeTabIconController owner;

    public ShowHomeIconRunnable(NativeHomeTabIconController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        HomeTabHandler tabHandler = (HomeTabHandler) owner.homeTabHandler.getValue();
        if (tabHandler != null) {
            tabHandler.setHomeIconState(0);
        }
    }
}
