/*
 * Info and error writes under the caller's tag; errors carry the throwable's stack trace.
 */
package com.dalveren.sz.mmsregistry.utils;

import android.util.Log;

/** The MMS registry's log: info lines and errors under the caller's tag. */
public final class MmsLog {
    private MmsLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
