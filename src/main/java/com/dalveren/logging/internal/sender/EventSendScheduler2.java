package com.dalveren.logging.internal.sender;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.logging.config.model.LogBasicConfig;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.SafeRunnable2;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.ExceptionsKt;

import org.jetbrains.annotations.NotNull;

//对象：EventSendScheduler2
public final class EventSendScheduler2 {
    // 定义一个EventSendScheduler2实例
    @NotNull public static final EventSendScheduler2 instance = new EventSendScheduler2();
    // 定义一个是否初始化标志
    public static boolean initialized;
    // 定义一个子调度器集合
    @NotNull public static final Map<String, SubScheduler> subSchedulers =
        new LinkedHashMap<String, SubScheduler>();
    // 定义一个发送任务Future
    public static ScheduledFuture<?> sendFuture;
    // 定义一个初始化延迟
    public static final long initDelay = 10L;
    // 定义一个分发器
    @NotNull public static final SafeRunnable2 dispatcher = Dispatcher.INSTANCE;
    //函数：init
    public final synchronized void init() {
        // Runs once per process: initialized is set before the config is read, so a failed or
        // partial init is never retried.
        try {
            // 如果已经初始化，直接返回
            if (initialized) {
                return;
            }
            // 设置初始化标志
            initialized = true;
            // 获取策略映射
            Map<String, LogBasicConfig.TimerStrategy> strategyMap =
                    ConfigManager2.INSTANCE.getBasicConfig().getTimer();
            // 如果策略映射不为空，则遍历策略映射，初始化子调度器
            if (strategyMap != null) {
                // A strategy with a null event list throws here, and the outer catch then ends
                // init with the remaining strategies unregistered.
                for (Map.Entry<String, LogBasicConfig.TimerStrategy> entry : strategyMap.entrySet()) {
                    String key = entry.getKey();
                    LogBasicConfig.TimerStrategy value = entry.getValue();
                    // One scheduler is shared by all event names of a strategy, so backing off
                    // through any of its names changes the interval for all of them.
                    SubEventSendScheduler subScheduler = new SubEventSendScheduler();
                    subScheduler.configure(value.getInterval(), value.getEvents());
                    for (String eventName : value.getEvents()) {
                        if (eventName != null && !eventName.isEmpty()) {
                            // A name listed in two strategies keeps only the later strategy's
                            // scheduler in the map.
                            subSchedulers.put(eventName, subScheduler);
                        } else {
                            // Null or empty names are logged and skipped; the other names of the
                            // strategy are still registered.
                            LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
                            if (logMonitor != null) {
                                logMonitor.info("EventSendScheduler init error: empty event name "
                                        + "in strategy " + key);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 获取并记录异常日志
            LogMonitor logMonitor = LoggingRegistry.logger.getMonitorConfig();
            if (logMonitor != null) {
                logMonitor.info("EventSendScheduler init error: " + ExceptionsKt.stackTraceToString(e));
            }
        }
    }
}
