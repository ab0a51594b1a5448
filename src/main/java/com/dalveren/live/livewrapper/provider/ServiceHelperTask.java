package com.dalveren.live.livewrapper.provider;

/**
 * A Runnable wrapper that lets the callback be posted to a thread or handler.
 */
public final class ServiceHelperTask implements Runnable {
    public final SZLiveServiceHelper.Callback helper;

    public ServiceHelperTask(SZLiveServiceHelper.Callback callback) {
        this.helper = callback;
    }

    @Override
    public final void run() {
        SZLiveServiceHelper.invokeCallback(this.helper);
    }
}
