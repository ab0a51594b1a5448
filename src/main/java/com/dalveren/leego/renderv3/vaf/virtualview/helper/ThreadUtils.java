/*
 * Dispatches work to the Android main thread through one Handler bound to the main Looper.
 */
package com.dalveren.leego.renderv3.vaf.virtualview.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs before this returns; from any other thread it is
        // queued and runs later, in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
