/*
 * A singleton facade over ThreadScheduler: postDelayed queues a task on the main-thread Handler,
 * and cancel removes it by the same Runnable instance, so callers must keep that reference.
 */
package com.ixtefen.android.appkit.thread;

/** The app kit's thread manager: delayed main-thread tasks, through the kit's scheduler. */
public class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void postDelayed(long delayMs, Runnable task) {
        ThreadScheduler.getInstance().postDelayed(delayMs, task);
    }

    public void cancel(Runnable task) {
        ThreadScheduler.getInstance().cancel(task);
    }
}
