package com.dalveren.live.livewrapper.provider;

import android.app.Activity;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.servicerouter.ILiveService;

/**
 * Does nothing if the live service has not been registered yet, so the activity is not attached in
 * that case.
 */
public final class ActivityServiceTask implements Runnable {
    public final Activity activity;

    public ActivityServiceTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ILiveService liveService = LiveServiceLocator.getLiveService();
        if (liveService != null) {
            liveService.attachActivity(this.activity);
        }
    }
}
