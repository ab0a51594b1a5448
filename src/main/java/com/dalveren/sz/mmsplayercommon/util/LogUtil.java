/*
 * Thin wrappers over android.util.Log: the methods that take a tag use the caller's, the rest
 * write under "MmsPlayer", and log and info both write at info level.
 */
package com.dalveren.sz.mmsplayercommon.util;

import android.util.Log;

/**
 * The media player's log: messages and errors under a tag.
 */
public final class LogUtil {
    /** On in the player's debug builds; errors then stay out of the business log. */
    public static boolean debug;

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logError(String message, Throwable throwable) {
        Log.e("MmsPlayer", message, throwable);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * The only warning-level write here; the throwable's stack trace goes with the message.
     */
    public static void warn(String message, Throwable throwable) {
        Log.w("MmsPlayer", message, throwable);
    }

    /**
     * Gives the same output as logError(message, throwable), with the arguments in the other
     * order.
     */
    public static void error(Throwable throwable, String message) {
        Log.e("MmsPlayer", message, throwable);
    }

    public static void error(String message) {
        Log.e("MmsPlayer", message);
    }

    public static void exception(String message, Throwable throwable) {
        Log.e("MmsPlayer", message, throwable);
    }
}
