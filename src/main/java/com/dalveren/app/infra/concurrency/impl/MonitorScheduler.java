package com.dalveren.app.infra.concurrency.impl;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import com.dalveren.app.infra.concurrency.api.ThreadMonitorSwitch;

public final class MonitorScheduler implements ThreadMonitorSwitch {
    @Override
    public void setMonitoring(boolean enabled) {
        ((ScheduledThreadPoolExecutor) DefaultConcurrencyRuntime.monitorExecutor.getValue()).execute(
                new ThreadPriorityTask()
        );
    }
}
