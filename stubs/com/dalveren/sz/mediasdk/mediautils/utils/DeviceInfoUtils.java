package com.dalveren.sz.mediasdk.mediautils.utils;

import android.content.Context;

/**
 * Stand-in for the media SDK's device scoring (a benchmark of the device's media performance,
 * native and not served): it gives no score (0).
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static int getMobileScore(Context context) {
        return 0;
    }

    public static Integer getDeviceScore(Context context) {
        return 0;
    }
}
