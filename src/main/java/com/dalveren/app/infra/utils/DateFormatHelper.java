/*
 * Turns epoch seconds into display text, multiplying by 1000 for the millisecond-based APIs.
 */
package com.dalveren.app.infra.utils;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch-second times for lists: relative to now ("5 minutes ago") or as a date and time.
 */
public final class DateFormatHelper {
    private static final DateFormatHelper INSTANCE = new DateFormatHelper();

    private DateFormatHelper() {
    }

    public static DateFormatHelper getInstance() {
        return INSTANCE;
    }

    public String formatRelativeTime(long seconds) {
        // Resolution is one minute, so 90 seconds ago reads as one minute ago.
        return DateUtils.getRelativeTimeSpanString(seconds * 1000L, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public String formatTime(long seconds) {
        // Makes a new formatter on every call, in the device's locale and default time zone, so
        // the same seconds print differently across zones.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
