/*
 * Formats messages with Locale.US and writes them at info level; errors go out at error level with
 * an empty message and the throwable's stack trace.
 */
package com.ixtefen.android.appkit.logging;

import java.util.Locale;

/** Formatting logger of the app kit; lines go to the platform log under the tag "AppLog". */
public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {}

    /** Logs String.format(format, args). */
    public static void log(String format, Object... args) {
        android.util.Log.i(TAG, format(format, args));
    }

    /** Same as log. */
    public static void logFormat(String format, Object... args) {
        android.util.Log.i(TAG, format(format, args));
    }

    public static void logError(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    public static void exception(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    private static String format(String format, Object... args) {
        // A format that does not match its arguments yields the raw format string instead of
        // throwing, and a null format logs as "null".
        try {
            return String.format(Locale.US, String.valueOf(format), args);
        } catch (RuntimeException e) {
            return String.valueOf(format);
        }
    }
}
