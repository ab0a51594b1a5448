package com.dalveren.sz.mediasdk.mediautils.utils.log;

/**
 * Stand-in for the media SDK's log facade (the SDK is not in the tree): every level goes to the
 * media SDK's {@link LogUtil}.
 */
public final class MediaLog {
    private MediaLog() {
    }

    public static void info(String tag, String message) {
        LogUtil.log(tag, message);
    }

    public static void log(String tag, String message) {
        LogUtil.log(tag, message);
    }

    public static void i(String tag, String message) {
        LogUtil.log(tag, message);
    }

    public static void debug(String tag, String message) {
        LogUtil.log(tag, message);
    }

    public static void print(String tag, String message) {
        LogUtil.log(tag, message);
    }

    public static void w(String tag, String message) {
        LogUtil.log(tag, message);
    }
}
