package com.dalveren.app.infra.concurrency.api;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Report on a task run, emitted through [TaskListener.onTaskFinished] for finished
 * tasks as well as for tasks that are still running.
 */
public final class TaskReport {
    @NotNull
    public final String name;
    @NotNull
    public final TaskPriority priority;
    @NotNull
    public final String threadName;
    public final long waitMillis;
    public final long execMillis;
    public final long cpuMillis;
    public final boolean finished;
    /**
     * Null when no stack was captured; toString then prints no frames.
     */
    public final StackTraceElement[] stackTrace;
    public final StackTraceElement topFrame;
    public final String trace;

    /**
     * waitMillis2 is accepted but ignored; waitMillis is the wait time kept.
     */
    public TaskReport(
            @NotNull String name,
            @NotNull TaskPriority priority,
            @NotNull String threadName,
            long waitMillis,
            long execMillis,
            long cpuMillis,
            long waitMillis2,
            boolean finished,
            StackTraceElement[] stackTrace,
            StackTraceElement topFrame,
            String trace
    ) {
        this.name = name;
        this.priority = priority;
        this.threadName = threadName;
        this.waitMillis = waitMillis;
        this.execMillis = execMillis;
        this.cpuMillis = cpuMillis;
        this.finished = finished;
        this.stackTrace = stackTrace;
        this.topFrame = topFrame;
        this.trace = trace;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Example: "still running [LOW] sync on w-1 exec=1200ms cpu=40ms wait=3ms in
        // Foo.run(...)".
        builder.append(finished ? "finished" : "still running")
                .append(" [")
                .append(priority)
                .append("] ")
                .append(name)
                .append(" on ")
                .append(threadName)
                .append(" exec=")
                .append(execMillis)
                .append("ms cpu=")
                .append(cpuMillis)
                .append("ms")
                .append(" wait=")
                .append(waitMillis)
                .append("ms");
        if (topFrame != null) {
            builder.append(" in ").append(topFrame);
        }
        // Trace is printed only when it contains "->"; a plain name or null is skipped.
        if (trace instanceof String && StringsKt.contains((String) trace, "->", false)) {
            builder.append(" trace=").append(trace);
        }
        if (stackTrace != null) {
            // Prints at most the first 8 frames; a deeper stack is cut off.
            List<StackTraceElement> walk = ArraysKt.take(stackTrace, 8);
            if (walk instanceof List) {
                for (StackTraceElement element : walk) {
                    builder.append("\n    at ").append(element);
                }
            }
        }
        return builder.toString();
    }
}
