package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;
import com.ixbevo.scan.plugin.util.ScanUtil;

/**
 * Hands the session metrics to the scan plugin's reporter off the calling thread.
 */
public final class MetricsReportTask implements Runnable {

    public final MonitorSession metrics;

    public MetricsReportTask(MonitorSession metrics) {
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        ScanUtil.INSTANCE.reportScanMetrics(metrics);
    }
}
