package com.dalveren.libdeviceinfo;

import android.os.Build;

/**
 * Stand-in for the device-info library's provider (a library outside the tree): what the device
 * tells of itself through android.os.Build.
 */
public final class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public String brand() {
        return String.valueOf(Build.BRAND);
    }

    public String model() {
        return String.valueOf(Build.MODEL);
    }

    public String osVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
