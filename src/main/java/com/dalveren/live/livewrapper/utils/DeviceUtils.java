/*
 * Reads the device model and hardware name from the platform's build fields, and holds a flag that
 * other code sets to turn live off.
 */
package com.dalveren.live.livewrapper.utils;

import android.os.Build;

/** The device's model and its CPU (the hardware name), and whether live is off on it. */
public final class DeviceUtils {
    /** Set by the live plugin for devices it turns live off on. */
    public static volatile boolean liveDisabled;

    /**
     * The field is volatile, so a change made on another thread is seen here without locking.
     */
    public static boolean isLiveDisabled() {
        return liveDisabled;
    }

    private DeviceUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCpuModel() {
        return Build.HARDWARE;
    }
}
