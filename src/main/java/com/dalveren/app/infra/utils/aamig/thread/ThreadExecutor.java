/*
 * Runs tasks on one cached pool created at class load, which reuses idle threads and adds new
 * threads when all are busy.
 */
package com.dalveren.app.infra.utils.aamig.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background tasks on a shared pool.
 */
public final class ThreadExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
