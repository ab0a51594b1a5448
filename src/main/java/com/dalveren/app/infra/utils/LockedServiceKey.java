/*
 * Builds a new ThreadPoolTask for the given pool type on every call, whichever of the four aliases
 * is used. The static getter returns the single shared instance that TaskExecutorProvider holds.
 */
package com.dalveren.app.infra.utils;

import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

/**
 * The app's task executor: hands out tasks bound to one thread pool (set the task's runnable and
 * call execute(), or its callback and call start()).
 */
public class LockedServiceKey {
    public static LockedServiceKey getTaskExecutorProvider() {
        return TaskExecutorProvider.get();
    }

    public ThreadPoolTask create(ThreadPoolType type) {
        return new ThreadPoolTask(type);
    }

    public ThreadPoolTask newTask(ThreadPoolType type) {
        return create(type);
    }

    public ThreadPoolTask getTask(ThreadPoolType type) {
        return create(type);
    }

    public ThreadPoolTask createTask(ThreadPoolType type) {
        return create(type);
    }
}
