/*
 * Delegates run to the wrapped task; a null task fails only when run is called.
 */
package com.ixtefen.android.appkit.thread;

/** A task handed to the kit's threads: runs the task it wraps. */
public class WrappedRunnable implements Runnable {
    private final Runnable task;

    public WrappedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
