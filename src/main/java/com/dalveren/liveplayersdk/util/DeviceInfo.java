/*
 * Reports the device's default time zone id, such as "Europe/Berlin", for the live player SDK's
 * logs.
 */
package com.dalveren.liveplayersdk.util;

import java.util.TimeZone;

/** Device facts the live player SDK logs. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The device's time zone id. */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
