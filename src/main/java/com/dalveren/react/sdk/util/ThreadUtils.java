/*
 * Hands each Runnable to one shared cached thread pool, which reuses idle threads and starts new
 * ones, without limit, when all are busy.
 */
package com.dalveren.react.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs bridge work off the calling thread.
 */
public final class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
