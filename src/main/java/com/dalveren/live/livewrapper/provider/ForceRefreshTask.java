package com.dalveren.live.livewrapper.provider;

/**
 * Sets the shared trigger flag before requesting, so any check of that flag during the request
 * sees it as set. The forceRefresh argument is ignored.
 */
public final class ForceRefreshTask implements Runnable {
    public final AutoLandingListener launcher;

    public ForceRefreshTask(AutoLandingListener autoLandingListener, boolean forceRefresh) {
        this.launcher = autoLandingListener;
    }

    @Override
    public final void run() {
        AutoLandingListener.autoLandingTriggered = true;
        this.launcher.requestAutoLandingData(-100, false);
    }
}
