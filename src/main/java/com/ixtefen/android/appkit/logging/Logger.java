/*
 * Static helpers writing to the platform log under one tag: log and info at info level, debug and
 * d at debug level, error and logException at error level, the throwable forms with an empty
 * message and the stack trace.
 */
package com.ixtefen.android.appkit.logging;

/** Logger of the app kit; lines go to the platform log under the tag "Logger". */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {}

    public static void log(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        // The caller's tag becomes a message prefix, e.g. log("Net", "up") writes "Net: up" under
        // Logger.
        android.util.Log.i(TAG, tag + ": " + msg);
    }

    public static void info(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(Throwable tr) {
        android.util.Log.d(TAG, "", tr);
    }

    public static void error(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    public static void logException(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }
}
