/*
 * Reads the clock in whole epoch seconds, with currentTime and nowSeconds as aliases of now, and
 * formats times in the device's time format.
 */
package com.ixtefen.android.appkit.tools.helper;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * Current time in epoch seconds, and a time of day formatted in the device's 12/24-hour style.
 */
public final class TimeHelper {

    private TimeHelper() {
    }

    public static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static int currentTime() {
        return now();
    }

    public static int nowSeconds() {
        return now();
    }

    /** The timestamp is in epoch seconds. */
    public static String formatTime(long timestamp, Context context) {
        // getTimeFormat follows the user's 12- or 24-hour setting, so the same time prints as
        // 14:05 or 2:05 PM.
        return DateFormat.getTimeFormat(context).format(new java.util.Date(timestamp * 1000L));
    }
}
