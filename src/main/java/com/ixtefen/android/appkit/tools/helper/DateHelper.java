/*
 * Formats epoch-second timestamps with a new SimpleDateFormat on each call, and reads the clock in
 * whole seconds.
 */
package com.ixtefen.android.appkit.tools.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Epoch-second times formatted for a region: a time of day, or a day-month-year date.
 */
public final class DateHelper {

    private DateHelper() {
    }

    public static int currentTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static String formatTime(long timestamp, String regionCode) {
        // Seconds are scaled to milliseconds as a long, so the int timestamps of formatDate are
        // not cut short.
        return new SimpleDateFormat("HH:mm", localeOf(regionCode)).format(new Date(timestamp * 1000L));
    }

    public static String formatDate(int timestamp, String regionCode) {
        return new SimpleDateFormat("dd-MM-yyyy", localeOf(regionCode)).format(new Date(timestamp * 1000L));
    }

    private static Locale localeOf(String regionCode) {
        // A region code becomes a locale with no language, e.g. "VN"; null falls back to the
        // device default.
        return regionCode == null ? Locale.getDefault() : new Locale("", regionCode);
    }
}
