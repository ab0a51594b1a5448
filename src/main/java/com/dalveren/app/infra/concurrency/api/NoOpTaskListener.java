package com.dalveren.app.infra.concurrency.api;

import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * Every callback only builds strings or objects and drops them; nothing is logged or stored.
 */
public final class NoOpTaskListener implements TaskListener {
    @NotNull
    public static final NoOpTaskListener INSTANCE = new NoOpTaskListener();

    @Override
    public void onTaskQueued(@NotNull String name, @NotNull TaskPriority priority) {
        Objects.toString(priority);
    }

    @Override
    public void onTaskWaited(@NotNull String name, @NotNull TaskPriority priority, long waitedMs) {
        Objects.toString(priority);
    }

    @Override
    public void onTaskStarted(@NotNull String name, @NotNull TaskPriority priority, long waitedMs) {
        Objects.toString(priority);
    }

    @Override
    public void onTaskFinished(@NotNull TaskReport report) {
        Objects.toString(report);
    }

    @Override
    public void onTaskFailed(@NotNull String name, @NotNull TaskPriority priority, @NotNull Throwable throwable) {
        Objects.toString(priority);
    }

    @Override
    public void onBlockingViolation(@NotNull BlockingViolation violation) {
        violation.toString();
        // Formats at most the first 12 frames, one per line, and discards the result.
        CollectionsKt.joinToString(ArraysKt.take(violation.stackTrace, 12), "", "", "", -1, "...", new StackFrameFormatter());
    }

    @Override
    public void onStackCaptured(@NotNull String stackTrace) {
        // Creates a throwable without throwing it, so no stack is reported.
        new Throwable();
    }
}
