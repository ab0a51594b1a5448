/*
 * Bridges launch work to the pool's task interface. onDoTask runs execute and returns null, so
 * subclasses write only execute and a task yields no result.
 */
package com.dalveren.app.commonbiz.baseutils.application;

import com.dalveren.threadpool.ThreadTask;

/**
 * A task of the app's launch: the launch task list runs it on its pool, which calls execute().
 * The two numbers a task is made with tag it in the launch; the list's order decides when it runs.
 */
public abstract class ApplicationTask implements ThreadTask {

    public final int taskId;
    public final int priority;

    protected ApplicationTask(int taskId, int priority) {
        this.taskId = taskId;
        this.priority = priority;
    }

    public abstract void execute();

    /**
     * Final, so a subclass cannot replace this and skip execute.
     */
    @Override
    public final Object onDoTask() {
        execute();
        return null;
    }
}
