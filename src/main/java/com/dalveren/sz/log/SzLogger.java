/*
 * Sends error messages to android.util.Log under the fixed SzLogger tag.
 */
package com.dalveren.sz.log;

import android.util.Log;

/** The short-video and media business log. */
public final class SzLogger {
    private SzLogger() {
    }

    public static void error(String message) {
        Log.e("SzLogger", message);
    }
}
