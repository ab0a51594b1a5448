package com.dalveren.luban.module.traffic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * 调度器与查询执行器。
 *
 * scheduler 调度器，用于快照超时和完成回调
 * executor 查询执行器
 * running single-flight 标志，快照任务结束后复位
 */
public final class ExecutorHolder {
    @NotNull
    public final ScheduledExecutorService scheduler;
    @NotNull
    public final ExecutorService executor;
    @NotNull
    public final AtomicBoolean running;

    public ExecutorHolder(@NotNull ScheduledExecutorService scheduler, @NotNull ExecutorService executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        // Starts false, meaning no snapshot is in flight.
        running = new AtomicBoolean();
    }
}
