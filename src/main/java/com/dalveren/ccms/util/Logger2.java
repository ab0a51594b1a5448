/*
 * Static logging helpers over android.util.Log, one per level, each turning a null message into
 * the text null before logging.
 */
package com.dalveren.ccms.util;

import android.util.Log;

/**
 * The CCMS SDK's log: each line goes to the system log under its tag.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void verbose(String tag, String message) {
        // Log rejects a null message, which String.valueOf avoids here and in the helpers below.
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, Throwable throwable) {
        // The throwable's toString is the message, and Log appends its stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void logException(String tag, Throwable throwable) {
        // Unlike error, the message is the fixed text exception, with the stack trace after it.
        Log.e(tag, "exception", throwable);
    }
}
