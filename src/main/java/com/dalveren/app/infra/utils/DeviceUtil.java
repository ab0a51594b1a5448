/*
 * A process-wide support flag plus a check of this process's importance.
 */
package com.dalveren.app.infra.utils;

import android.app.ActivityManager;

/**
 * Device and process state checks.
 */
public final class DeviceUtil {

    /** Cleared for devices on which the app's cookie and bundle sync are not run. */
    public static volatile boolean supported = true;

    private DeviceUtil() {
    }

    public static boolean isSupported() {
        return supported;
    }

    /** True when no activity of this process is in the foreground. */
    public static boolean isAppInBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Only IMPORTANCE_FOREGROUND counts, so a process that is merely visible, or that runs a
        // foreground service, reports true here.
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
