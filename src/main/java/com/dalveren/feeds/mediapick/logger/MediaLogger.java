package com.dalveren.feeds.mediapick.logger;

import android.util.Log;

/**
 * Log of the rating feature's media picker and player.
 */
public final class MediaLogger {
    private static final String TAG = "MediaLogger";

    private MediaLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(Throwable throwable, String msg) {
        Log.e(TAG, msg, throwable);
    }
}
