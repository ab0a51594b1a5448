package com.dalveren.app.container.web.web1.cache;

import android.os.Handler;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;

/**
 * Self-rescheduling refresh loop. Each run refreshes if due, then queues a fresh instance after
 * regularRefreshInterval milliseconds.
 */
public final class LoopRefreshTask implements Runnable {
    public LoopRefreshTask() {
    }

    @Override
    public final void run() {
        // The refresh happens before rescheduling. If it throws, the loop stops, because the next
        // run is never queued.
        CacheFileManager.INSTANCE.refreshCacheIfDue();
        LoopRefreshTask runnable = new LoopRefreshTask();
        long interval = CacheFileManager.regularRefreshInterval;
        TaskScheduleService tss = CacheFileManager.taskScheduleService;
        // The task schedule service is preferred when present. Otherwise the main-thread handler
        // is used, so the refresh then runs on the main thread.
        if (tss != null) {
            tss.schedule(ScheduleType.ORDERED, "CacheFileManager.loopRefresh", interval, runnable);
        } else {
            ((Handler) CacheFileManager.INSTANCE.getMainHandler().getValue()).postDelayed(runnable, interval);
        }
    }
}
