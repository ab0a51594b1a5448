/*
 * Posts runnables to the main looper through its own Handler; each runs later in posting order,
 * and never inline, even when called from the main thread.
 */
package com.ixtefen.reactpush.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs load results on the main thread, where the page that asked for them is.
 */
public final class ThreadUtil {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
