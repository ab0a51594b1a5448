/*
 * Sends caught chat errors to Android's log under a single tag, split by severity: report logs at
 * error level, and logError logs at warning level for failures that are expected.
 */
package com.dalveren.app.biz.chat.impl.application;

import android.util.Log;

/**
 * Reports errors that the chat code catches and swallows, so that a failure is recorded without
 * stopping the caller.
 */
public final class ErrorReporter {

    private static final String TAG = "ChatErrorReporter";

    private ErrorReporter() {
    }

    /** Reports a caught failure; the second argument is its cause as the caller sees it. */
    public static void report(Throwable error, Throwable cause) {
        // The cause's text becomes the log message ("null" when the cause is null), and the
        // error's stack trace follows it.
        Log.e(TAG, String.valueOf(cause), error);
    }

    /** Logs a caught failure that is expected now and then. */
    public static void logError(Throwable error, Throwable cause) {
        Log.w(TAG, String.valueOf(cause), error);
    }
}
