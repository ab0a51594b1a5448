package com.dalveren.logging.internal.sender;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;

//类：FlushTask
public final class FlushTask implements Runnable {
    public final boolean force;
    //构造函数
    public FlushTask(boolean force) {
        this.force = force;
    }

    //函数：run
    @Override public final void run() {
        boolean force = this.force;
        try {
            // Init runs first so the subscheduler map is filled before the first flush.
            EventSendScheduler2.instance.init();
            // 遍历所有子调度器的副本并重新调度
            for (SubScheduler subScheduler : CollectionsKt.toList(EventSendScheduler2.subSchedulers.values())) {
                // With force true each scheduler fires at once; with false the first run waits a
                // full interval.
                subScheduler.schedule(force);
            }
        } catch (Exception e) {
            LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
            if (logMonitor != null) {
                logMonitor.info(ExceptionsKt.stackTraceToString(e));
            }
        }
    }
}
