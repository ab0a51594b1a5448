package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps an error thrown by a task when the runtime is configured to crash on task errors.
 */
public final class TaskFailedException extends RuntimeException {
    /**
     * The original error stays as the cause so its stack trace is kept.
     */
    public TaskFailedException(@NotNull String name, @NotNull TaskPriority priority, @NotNull Throwable cause) {
        super(
                "Task '" + name + "' [" + priority + "] failed (crashOnTaskError is on)",
                cause
        );
    }
}
