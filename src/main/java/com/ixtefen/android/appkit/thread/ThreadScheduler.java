/*
 * Wraps one Handler bound to the main looper, created with the singleton when the class loads;
 * every method posts to or removes from that queue.
 */
package com.ixtefen.android.appkit.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread after a delay; a task posted and not yet run can be cancelled. */
public class ThreadScheduler {

    private static final ThreadScheduler INSTANCE = new ThreadScheduler();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ThreadScheduler getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(long delayMs, Runnable task) {
        handler.postDelayed(task, delayMs);
    }

    public void postDelayed(int delayMs, Runnable task) {
        postDelayed((long) delayMs, task);
    }

    public void cancel(Runnable task) {
        if (task != null) {
            // removeCallbacks drops every pending post of that same Runnable instance, even one
            // posted several times.
            handler.removeCallbacks(task);
        }
    }

    public void remove(Runnable task) {
        cancel(task);
    }
}
