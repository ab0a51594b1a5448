package com.dalveren.logging.internal.sender;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.ExceptionsKt;

//类：ResetBackoffTask
public final class ResetBackoffTask implements Runnable {

    //定义sendTask
    public final Sender<?> sendTask;
        //函数：run
    @Override
    public final void run() {
        Sender<?> sendTask = this.sendTask;
        EventStrategy strategy = sendTask.getStrategy();
        // A null strategy throws here, since this task does not check for null.
        synchronized (strategy) {
            // 将退避值恢复为初始值
            strategy.currentBackoff = strategy.initialBackoff;
        }
        EventSendScheduler2 eventScheduler = EventSendScheduler2.instance;
        // The map is keyed by event name, so a scheduler is found only when this id equals one of
        // those names.
        String id = sendTask.getStrategy().type;
        try {
            // 初始化eventScheduler
            eventScheduler.init();
            // 获取id对应的子调度器
            SubScheduler subScheduler = EventSendScheduler2.subSchedulers.get(id);
            // 如果调度器不为空，则重置其间隔
            if (subScheduler != null) {
                // Does nothing when the interval is already at its base, which avoids needless
                // rescheduling.
                subScheduler.reset();
            }
        } catch (Exception e) {
            // 获取并记录日志
            LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
            if (logMonitor != null) {
                logMonitor.info(ExceptionsKt.stackTraceToString(e));
            }
        }
    }
    //构造函数
    public ResetBackoffTask(Sender<?> sendTask) {
        this.sendTask = sendTask;
    }
}
