/*
 * One shared single-thread executor; because it has a single worker, a long task delays every
 * later task queued by any caller in the process.
 */
package com.ixtefen.reactpush.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library's background thread for file and report work; tasks run one at a time in order.
 */
public final class TaskExecutor {
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
