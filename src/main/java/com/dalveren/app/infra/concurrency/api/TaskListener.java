package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

/**
 * Receives task lifecycle events and blocking violations from the scheduler.
 */
public interface TaskListener {
    /** The listener used when none is configured; it drops every event. */
    TaskListener NONE = NoOpTaskListener.INSTANCE;

    /**
     * Fires before any worker picks the task up.
     */
    void onTaskQueued(@NotNull String name, @NotNull TaskPriority priority);

    void onTaskWaited(@NotNull String name, @NotNull TaskPriority priority, long waitedMs);

    void onTaskStarted(@NotNull String name, @NotNull TaskPriority priority, long waitedMs);

    /** A task finished, or is reported while still running. */
    void onTaskFinished(@NotNull TaskReport report);

    void onTaskFailed(@NotNull String name, @NotNull TaskPriority priority, @NotNull Throwable throwable);

    void onBlockingViolation(@NotNull BlockingViolation violation);

    /**
     * Receives a formatted stack captured for a running task.
     */
    void onStackCaptured(@NotNull String crashStack);
}
