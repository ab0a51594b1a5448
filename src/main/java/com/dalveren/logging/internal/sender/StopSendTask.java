package com.dalveren.logging.internal.sender;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;

import java.util.concurrent.Future;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;

//类：StopSendTask
public final class StopSendTask implements Runnable {
    //函数：run
    @Override public final void run() {
        // Any exception here is swallowed, so stopping never fails the caller; the subschedulers
        // below are still cancelled even if the Future step failed.
        try {
            // 初始化事件发送调度器
            EventSendScheduler2.instance.init();
            try {
                // 获取当前发送任务的Future对象
                Future<?> sendFuture = EventSendScheduler2.sendFuture;
                // 如果Future对象不为空且未取消，则取消发送任务
                if (sendFuture != null && sendFuture.isCancelled()) {
                    // 发送任务已被取消
                } else {
                    if (sendFuture != null) {
                        // Passing false lets a send already in progress finish instead of
                        // interrupting it.
                        sendFuture.cancel(false);
                    }
                }
            } catch (Exception e) {
                // 获取并记录监控日志
                LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
                if (logMonitor != null) {
                    logMonitor.info(ExceptionsKt.stackTraceToString(e));
                }
            }
            // 遍历所有子调度器的副本并取消调度
            for (SubScheduler subScheduler : CollectionsKt.toList(EventSendScheduler2.subSchedulers.values())) {
                // Several event names can map to the same subscheduler, so one scheduler may be
                // cancelled more than once; cancelSchedule skips futures already cancelled.
                subScheduler.cancelSchedule();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
