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

    /**
     * The APMS tracker is set and initialised, so tracker reports can go out (see TrackerHolder).
     */
    public static boolean isTrackerReady() {
        return com.dalveren.luban.common.utils.tracker.TrackerHolder.getInitializedTracker() != null;
    }

    @Override
    public final void run() {
        MemoryUsageV2Task memoryUsageV2Task = this.host;
        // Launched with the default context and start mode.
        kotlinx.coroutines.BuildersKt.launch(memoryUsageV2Task.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReportCoroutine(memoryUsageV2Task, this.info, null));
    }
}
