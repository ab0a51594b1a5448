/*
 * Wraps a ThreadTask for one pool and picks its path at submit time. With errorHandler set, the
 * work is wrapped so that a throw reaches the handler. With a positive delay it goes through
 * ThreadPoolHolder's timer as a one-shot; otherwise it runs on the pool at once.
 */
package com.dalveren.threadpool;

import java.util.concurrent.TimeUnit;

/**
 * A task bound to one pool. Set runnable (and delay with timeUnit) and call execute(), or set
 * callback and call start(); a task with nothing set does nothing.
 */
public class ThreadPoolTask {
    public final ThreadPoolType type;
    public ThreadTask runnable;
    public ThreadTask callback;
    public long delay;
    public TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    /** Hears the task's uncaught error, when set. */
    public TaskErrorHandler errorHandler;

    public ThreadPoolTask(ThreadPoolType type) {
        this.type = type;
    }

    /** Runs runnable on the pool after delay. */
    public void execute() {
        submit(runnable);
    }

    /** Runs callback on the pool after delay. */
    public void start() {
        submit(callback);
    }

    private void submit(ThreadTask work) {
        if (work == null) {
            return;
        }
        // Fields are read once per submit, so changing errorHandler, delay or timeUnit afterwards
        // affects only later submits; each execute() or start() schedules a new run.
        TaskErrorHandler handler = errorHandler;
        ThreadTask task = handler == null ? work : () -> {
            try {
                return work.onDoTask();
            } catch (Throwable error) {
                handler.onError(error);
                // Returning null is fine here because the pools ignore results.
                return null;
            }
        };
        // A delay of 0 or less runs now. For example, delay 500 with MILLISECONDS waits half a
        // second and then runs once, because the period passed is 0.
        if (delay > 0) {
            ThreadPoolHolder.instance.schedule(type, task, delay, 0L, timeUnit);
        } else {
            ThreadPoolHolder.instance.executor.execute(type, task);
        }
    }
}
