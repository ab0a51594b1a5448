/*
 * Static logging helpers under one tag, in many aliases: log and info at info level, debug and d
 * at debug level, and e, error, logError, logException and logThrowable at error level. The
 * throwable forms log an empty message with the stack trace.
 */
package com.ixtefen.android.appkit.logging;

/** The app's logger; lines go to the platform log under the tag "AppLogger". */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {}

    public static void log(String msg) {
        // String.valueOf writes a null message as "null".
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Throwable tr) {
        android.util.Log.i(TAG, String.valueOf(msg), tr);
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

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String format, Object... args) {
        // Unlike AppLog, these format with the default locale and throw when the format and
        // arguments do not match.
        android.util.Log.e(TAG, String.format(format, args));
    }

    public static void info(String format, Object... args) {
        android.util.Log.i(TAG, String.format(format, args));
    }

    public static void error(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    public static void logError(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        // The tag argument only prefixes the message; every line keeps the tag AppLogger.
        android.util.Log.e(TAG, tag + ": " + msg, tr);
    }

    public static void logException(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }

    public static void logThrowable(Throwable tr) {
        android.util.Log.e(TAG, "", tr);
    }
}
