package com.dalveren.logging.internal.guard;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.SafeRunnable2;

/**
 * Sends one message to the monitor on an executor thread, so the caller is not blocked.
 */
public final class LogReportTask implements SafeRunnable2 {

    public final String message;

    public LogReportTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Delegates to the interface's default implementation.
        SafeRunnable2.DefaultImpls.run(this);
    }

    @Override
    public final void safeRun() {
        LogMonitor mc = LoggingRegistry.logger.getMonitorConfig();
        if (mc != null) {
            mc.info(message);
        }
    }
}
