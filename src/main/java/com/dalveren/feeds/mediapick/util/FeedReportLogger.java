package com.dalveren.feeds.mediapick.util;

import android.util.Log;

/**
 * Log of the rating feature's React modules: debug lines, plain lines and failures.
 */
public final class FeedReportLogger {

    private FeedReportLogger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
