/*
 * Logs at info level with the value appended directly to the message, with no separator: "fps="
 * and 30 give "fps=30".
 */
package com.dalveren.sz.mediacamera.apis.cameraview.event;

import android.util.Log;

/** The media camera's event log: a message with its value, under a tag. */
public final class CameraEventLogger {
    private CameraEventLogger() {
    }

    public static void log(String message, int value, String tag) {
        Log.i(tag, message + value);
    }
}
