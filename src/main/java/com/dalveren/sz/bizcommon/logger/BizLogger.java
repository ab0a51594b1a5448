/*
 * Thin wrappers over android.util.Log: info uses the caller's tag, and both error methods always
 * log under the fixed BizLogger tag.
 */
package com.dalveren.sz.bizcommon.logger;

import android.util.Log;

/**
 * Log helper of the media and live business code.
 */
public final class BizLogger {
    private static final String TAG = "BizLogger";

    private BizLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Passing the throwable lets Log append its stack trace to the message.
     */
    public static void error(Throwable throwable, String msg) {
        Log.e(TAG, msg, throwable);
    }
}
