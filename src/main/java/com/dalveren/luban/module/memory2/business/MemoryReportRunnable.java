package com.dalveren.luban.module.memory2.business;

/**
 * Posts a page session report onto the host task's coroutine scope, so run() itself returns at
 * once.
 */
public final class MemoryReportRunnable implements Runnable {
    public final MemoryUsageV2Task host;
    public final MemoryUsageV2Task.PageSession info;

    public MemoryReportRunnable(MemoryUsageV2Task host, MemoryUsageV2Task.PageSession pageSession) {
        this.host = host;
        this.info = pageSession;
    }

    @Override
    public final void run() {
        MemoryUsageV2Task memoryUsageV2Task = this.host;
        // 3 is the default mask for launch, so the context and start mode keep their defaults.
        kotlinx.coroutines.g.c(memoryUsageV2Task.getScope(), null, null, new ReportCoroutine(memoryUsageV2Task, this.info, null), 3, null);
    }
}
