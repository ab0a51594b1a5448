/*
 * Two names for the same info-level write under the caller's tag.
 */
package com.dalveren.sz.mmsplayercommon.util;

import android.util.Log;

/**
 * The media player's info log.
 */
public final class MmsInfoLogger {
    private MmsInfoLogger() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
