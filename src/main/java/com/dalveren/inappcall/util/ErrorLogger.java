/*
 * One shared logger, fixed by the private constructor, that writes to Logcat at error level under
 * the tag InAppCall.
 */
package com.dalveren.inappcall.util;

import android.util.Log;

/**
 * Logs the in-app call's caught errors; callers go on after logging.
 */
public final class ErrorLogger {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    public void logError(Throwable error) {
        Log.e("InAppCall", "call error", error);
    }
}
