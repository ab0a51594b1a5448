/*
 * Keeps the application context of whatever context initialize receives, so no activity is held.
 * getContext returns null until then.
 */
package com.dalveren.app.infra.tracker.util;

import android.content.Context;

/**
 * Tracking helper; initialize() keeps the application context for later tracking calls.
 */
public class TrackerUtil {

    private static volatile Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
