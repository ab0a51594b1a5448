package com.dalveren.app.application.filedelivery;

import com.dalveren.app.infra.concurrency.api.BlockingViolation;
import com.dalveren.app.infra.concurrency.api.TaskListener;
import com.dalveren.app.infra.concurrency.api.TaskPriority;
import com.dalveren.app.infra.concurrency.api.TaskReport;

import org.jetbrains.annotations.NotNull;

/**
 * Task listener that ignores every concurrency event, used so the executor always has a non-null
 * listener.
 */
public final class NoOpConcurrencyListener implements TaskListener {

    @NotNull
    public static final NoOpConcurrencyListener INSTANCE = new NoOpConcurrencyListener();

    @Override
    public void onBlockingViolation(@NotNull BlockingViolation violation) {

    }

    @Override
    public void onStackCaptured(@NotNull String stackTrace) {

    }

    @Override
    public void onTaskFailed(@NotNull String taskName,
            @NotNull TaskPriority priority,
            @NotNull Throwable error) {

    }

    @Override
    public void onTaskFinished(@NotNull TaskReport report) {

    }

    @Override
    public void onTaskQueued(@NotNull String taskName, @NotNull TaskPriority priority) {

    }

    @Override
    public void onTaskStarted(@NotNull String taskName, @NotNull TaskPriority priority, long delay) {

    }

    @Override
    public void onTaskWaited(@NotNull String taskName,
            @NotNull TaskPriority priority,
            long waitMills) {

    }
}
