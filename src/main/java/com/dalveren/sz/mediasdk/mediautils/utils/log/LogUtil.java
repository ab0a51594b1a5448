/*
 * Forwards media SDK log calls to android.util.Log. log and info both write at info level, debug
 * writes at debug level, and error and logError write at error level, with or without a throwable.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.log;

import android.util.Log;

/** The media SDK's log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * Same effect as the three-argument error below; both call Log.e with the throwable.
     */
    public static void logError(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }

    public static void error(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }
}
