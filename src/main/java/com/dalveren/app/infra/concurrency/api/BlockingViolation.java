package com.dalveren.app.infra.concurrency.api;

import org.jetbrains.annotations.NotNull;

/**
 * Snapshot of a blocking call detected inside a task.
 */
public final class BlockingViolation {
    @NotNull
    public final String taskName;
    @NotNull
    public final TaskPriority priority;
    @NotNull
    public final BlockingKind kind;
    @NotNull
    public final StackTraceElement[] stackTrace;
    /**
     * May be null; toString then leaves out the " at frame" part.
     */
    public final StackTraceElement topFrame;
    @NotNull
    public final String key;

    /**
     * waitTimeMs is accepted but not stored; only the other six values are kept.
     */
    public BlockingViolation(
            @NotNull String taskName,
            @NotNull TaskPriority priority,
            @NotNull BlockingKind kind,
            @NotNull StackTraceElement[] stackTrace,
            StackTraceElement topFrame,
            @NotNull String key,
            boolean waitTimeMs
    ) {
        this.taskName = taskName;
        this.priority = priority;
        this.kind = kind;
        this.stackTrace = stackTrace;
        this.topFrame = topFrame;
        this.key = key;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example: "new NETWORK in [HIGH] load at Foo.bar(Foo.java:10)", followed by the key line.
        builder.append("new ").append(kind).append(" in [").append(priority).append("] ").append(taskName);
        if (topFrame != null) builder.append(" at ").append(topFrame);
        builder.append("\n  key=").append(key);
        return builder.toString();
    }
}
