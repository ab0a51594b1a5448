package com.dalveren.luban.common.utils.tracker;

import com.dalveren.app.infra.BuildConfig2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackerHolder {
    @Nullable
    public static volatile APMSTracker tracker = null;
    
    public static volatile boolean initStarted = false;

    @NotNull
    public static final TrackerHolder instance = new TrackerHolder();

    private TrackerHolder() {}

    @Nullable
    public static final APMSTracker getInitializedTracker() {
        // Every read goes through the synchronized init, so a caller never gets a tracker whose
        // init is still in progress on another thread.
        return instance.initTracker();
    }

    // Initializes the tracker once; a failed init is retried on the next call
    @Nullable
    public final synchronized APMSTracker initTracker() {
        // With no tracker set there is nothing to init, and initStarted stays false.
        APMSTracker currentTracker = tracker;
        if (currentTracker == null) {
            return null;
        }
        
        if (initStarted) {
            return currentTracker;
        }
        
        // The flag is set before init so a reentrant call gets the tracker instead of running init
        // twice.
        initStarted = true;
        try {
            currentTracker.init();
            return currentTracker;
        } catch (Throwable throwable) {
            // Resetting the flag lets the next call retry a failed init.
            initStarted = false;
            if (!BuildConfig2.FOR_PUBLIC) {
                throwable.printStackTrace();
            }
            return null;
        }
    }
}
