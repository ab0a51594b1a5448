/*
 * Logs a throwable at warning level with its stack trace and no message.
 */
package com.ixtefen.android.appkit.logging;

/** Logs caught exceptions to the platform log under the tag "LogUtils". */
public final class LogUtils {
    private LogUtils() {
    }

    public static void logException(Throwable tr) {
        android.util.Log.w("LogUtils", tr);
    }
}
