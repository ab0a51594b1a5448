package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SchedulerFactory implements Function0<ScheduledThreadPoolExecutor> {
    @NotNull
    @Override
    public ScheduledThreadPoolExecutor invoke() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(
                1, new SchedulerThreadFactory()
        );
        // With core timeout enabled, the single thread exits after 10s idle and is recreated on
        // demand.
        executor.setKeepAliveTime(10, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
        // Cancelled delayed tasks leave the queue at once instead of waiting until their due time.
        executor.setRemoveOnCancelPolicy(true);
        return executor;
    }
}
