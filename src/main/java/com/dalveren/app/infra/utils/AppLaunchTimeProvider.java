/*
 * Holds one uptime timestamp, first taken when this class loads, and setsStartTime lets launch
 * code replace it. Uptime stops during deep sleep, so differences from it measure awake time only.
 */
package com.dalveren.app.infra.utils;

import android.os.SystemClock;

/**
 * The time (uptime ms) the app's process started, as launch steps measure from it.
 */
public final class AppLaunchTimeProvider {
    private static volatile long sStartTime = SystemClock.uptimeMillis();

    private AppLaunchTimeProvider() {
    }

    public static long getsStartTime() {
        return sStartTime;
    }

    public static void setsStartTime(long startTime) {
        sStartTime = startTime;
    }
}
