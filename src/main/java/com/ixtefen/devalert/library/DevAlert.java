/*
 * Static wrappers over Android's Log: log writes a warning under the caller's tag, while both
 * report methods write an error with the throwable under the fixed DevAlert tag.
 */
package com.ixtefen.devalert.library;

import android.util.Log;

/**
 * Alerts for the app's developers: errors and exceptions the code could not handle, and plain log
 * lines; all go to the system log.
 */
public final class DevAlert {

    private static final String TAG = "DevAlert";

    private DevAlert() {
    }

    public static void log(String tag, String message) {
        // A null message becomes the text "null".
        Log.w(tag, String.valueOf(message));
    }

    public static void reportError(String title, String message, Throwable throwable) {
        Log.e(TAG, title + ": " + message, throwable);
    }

    public static void reportException(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
