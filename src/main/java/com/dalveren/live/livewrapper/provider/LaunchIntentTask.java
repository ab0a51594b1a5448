package com.dalveren.live.livewrapper.provider;

import com.dalveren.live.livewrapper.LiveServiceLocator;

/**
 * Passes the launch intent, and the reason it may be missing, that are stored on
 * SZLiveServiceHelper to the listener.
 */
public final class LaunchIntentTask implements Runnable {
    public final AutoLandingListener launcher;

    public LaunchIntentTask(AutoLandingListener autoLandingListener) {
        this.launcher = autoLandingListener;
    }

    @Override
    public final void run() {
        this.launcher.preInitLiveData(LiveServiceLocator.getApplication(), SZLiveServiceHelper.mLaunchIntent, SZLiveServiceHelper.mLaunchNoIntentReason);
    }
}
