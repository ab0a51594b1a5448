package com.dalveren.leego.utils;

import android.util.Log;

/**
 * Stand-in for the DRE (leego) renderer's toast utility, an outside rendering engine that is not
 * rebuilt here: the message goes to the log.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showIfNotPublic(String message) {
        Log.w("DRE", message);
    }
}
