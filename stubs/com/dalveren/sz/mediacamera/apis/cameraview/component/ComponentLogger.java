package com.dalveren.sz.mediacamera.apis.cameraview.component;

import android.util.Log;

/** Stand-in for the camera SDK's component log (the SDK is not in the tree): a text and its flag to the log. */
public final class ComponentLogger {
    private ComponentLogger() {
    }

    public static void logBoolean(String text, boolean value, String tag) {
        Log.i(tag, text + value);
    }
}
