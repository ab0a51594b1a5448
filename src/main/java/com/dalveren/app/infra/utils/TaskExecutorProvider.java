/*
 * Holds one LockedServiceKey created at class load and returns that same instance from every
 * get().
 */
package com.dalveren.app.infra.utils;

/**
 * Gives the app's task executor over the shared thread pools.
 */
public final class TaskExecutorProvider {
    private static final LockedServiceKey EXECUTOR = new LockedServiceKey();

    private TaskExecutorProvider() {
    }

    public static LockedServiceKey get() {
        return EXECUTOR;
    }
}
