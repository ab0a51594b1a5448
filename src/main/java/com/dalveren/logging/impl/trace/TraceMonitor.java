package com.dalveren.logging.impl.trace;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.splogger.monitor.SpLoggerMonitor;

import org.jetbrains.annotations.NotNull;

public final class TraceMonitor implements SpLoggerMonitor {
    @Override
    @NotNull
    public String getEnvironment() {
        // The environment label follows the global debug flag, so a debug build always reports
        // "debug" and any other build "live".
        return LoggingRegistry.enabled ? "debug" : "live";
    }

    @Override
    public void reportException(@NotNull Exception e, @NotNull String keyword) {
        // The monitor config may be unset; exceptions are silently dropped until one is
        // registered.
        LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
        if (monitor != null) {
            monitor.reportException(e, keyword);
        }
    }
}
