package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the scheduler's thread, named "sc-sched".
 */
public final class SchedulerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(@NotNull Runnable r) {
        // Every thread gets the same name, so it does not identify individual threads.
        return new Thread(r, "sc-sched");
    }
}
