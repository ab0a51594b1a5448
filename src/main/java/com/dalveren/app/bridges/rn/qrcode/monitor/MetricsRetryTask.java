package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;

/**
 * Reports the session metrics when run from the executor.
 */
public final class MetricsRetryTask implements Runnable {

    public final MonitorSession metrics;

    public MetricsRetryTask(MonitorSession metrics) {
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        CameraMetricsReporter.INSTANCE.reportMetrics(metrics);
    }
}
