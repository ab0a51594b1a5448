package com.dalveren.sz.picuploadsdk.utils;

import android.util.Log;

/**
 * Stand-in for the picture upload SDK's (an outside upload service, not served) log: lines go to
 * the system log.
 */
public final class PicUploadLog {
    private PicUploadLog() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
