/*
 * A singleton holding a Handler on the main looper; postDelayed runs the task on the main thread
 * after at least delayMs milliseconds.
 */
package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

/** The app kit's main-thread handler. */
public class UiThreadHandler {
    private static final UiThreadHandler INSTANCE = new UiThreadHandler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UiThreadHandler getInstance() {
        return INSTANCE;
    }

    public void postDelayed(int delayMs, Runnable task) {
        handler.postDelayed(task, delayMs);
    }
}
