/*
 * Queues runnables on the main looper through one shared Handler; post returns at once and the
 * work runs later.
 */
package com.ixtefen.reactpush.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
