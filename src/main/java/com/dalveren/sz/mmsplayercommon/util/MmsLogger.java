/*
 * Info lines go under the caller's tag, but exceptions always go under the fixed tag "MmsLogger",
 * with their stack trace.
 */
package com.dalveren.sz.mmsplayercommon.util;

import android.util.Log;

/**
 * The player views' log: messages and the errors the player view reports.
 */
public final class MmsLogger {
    private MmsLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logException(Throwable throwable, String message) {
        Log.e("MmsLogger", message, throwable);
    }
}
