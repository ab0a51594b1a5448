package com.dalveren.live.livewrapper.utils;

import android.os.Build;

/** The device's model and its CPU (the hardware name). */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCpuModel() {
        return Build.HARDWARE;
    }
}
