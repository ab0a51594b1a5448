/*
 * Writes info and error lines to the Android log under one fixed tag.
 */
package com.dalveren.live.livewrapper.utils;

import android.util.Log;

/** The live wrapper's log: a line per event, led by the method it comes from. */
public final class LiveLogger {
    private static final String TAG = "LiveWrapper";

    private LiveLogger() {
    }

    public static void info(String method, String message) {
        // Each message is prefixed by the method name and a colon: info("start", "ok") logs
        // "start: ok".
        Log.i(TAG, method + ": " + message);
    }

    public static void error(String method, String message) {
        Log.e(TAG, method + ": " + message);
    }
}
