/*
 * Forwards to android.util.Log with no filtering; logMessage is the same as info, and logEvent
 * adds a prefix.
 */
package com.dalveren.shopeexlog.config;

import android.util.Log;

/** The live SDKs' log: messages and events by tag, written to the system log. */
public final class XLogger {

    private XLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logEvent(String tag, String event) {
        // For example, logEvent("T", "open") writes "event: open" under tag T at info level.
        Log.i(tag, "event: " + event);
    }
}
