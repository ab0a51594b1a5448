/*
 * A singleton facade whose post hands the task to ThreadScheduler, so it runs through the main
 * thread's Handler.
 */
package com.ixtefen.android.appkit.thread;

/** The app kit's executor of main-thread tasks, through the kit's scheduler. */
public class ThreadExecutor {

    private static final ThreadExecutor INSTANCE = new ThreadExecutor();

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadScheduler.getInstance().post(task);
    }
}
