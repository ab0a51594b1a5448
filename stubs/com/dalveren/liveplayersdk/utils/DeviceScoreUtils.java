package com.dalveren.liveplayersdk.utils;

/**
 * Stand-in for the live player SDK's device score (a native benchmark, not served): the score is
 * unavailable (-1) on every device.
 */
public final class DeviceScoreUtils {
    private DeviceScoreUtils() {
    }

    public static int getDeviceScore() {
        return -1;
    }
}
