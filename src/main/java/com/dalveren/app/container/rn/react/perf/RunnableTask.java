package com.dalveren.app.container.rn.react.perf;

import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Adapts a Runnable to ThreadTask, returning Unit when the run completes.
 */
public final class RunnableTask implements ThreadTask {
    public final Runnable task;

    public RunnableTask(Runnable task) {
        this.task = task;
    }

    @Override
    public final Object onDoTask() {
        this.task.run();
        return Unit.INSTANCE;
    }
}
