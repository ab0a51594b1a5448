package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.ScanExperimentConfig;
import com.dalveren.app.bridges.rn.qrcode.collectimages.CollectImagesConfig;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMetricsStore;
import com.dalveren.sdk.util.json.JsonParser;

import java.io.File;

import kotlin.text.Charsets;

/**
 * Saves the session metrics to a file when image collection is on, then reports them.
 */
public final class MetricsFlushTask implements Runnable {

    public final MonitorSession metrics;

    public MetricsFlushTask(MonitorSession metrics) {
        this.metrics = metrics;
    }

    @Override
    public final void run() {
        MonitorSession metrics = this.metrics;
        if (metrics.isCollectEnabled()) {
            // The file is written only if images were collected, so an empty session leaves no
            // metrics file.
            if (metrics.getCollectedImages().size() > 0) {
                ScanMetricsStore.metricsSaved = true;
                CollectImagesConfig collectImagesConfig = CollectImagesConfig.INSTANCE;
                try {
                String scanDir = collectImagesConfig.getStorageDir();
                StringBuilder sb = new StringBuilder();
                sb.append(scanDir);
                sb.append(File.separator);
                sb.append("scan.metrics");
                String json = JsonParser.toJson(metrics);
                // The false argument overwrites scan.metrics rather than appending to it.
                kotlin.io.FilesKt.writeText(new File(sb.toString()), json, Charsets.UTF_8);
                } catch (Throwable e) {
                    // A failed write is swallowed so reporting still runs; the trace is printed
                    // only in non-public builds.
                    if (!BuildConfig2.FOR_PUBLIC) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Experiment-only sessions are reported only while an experiment is present.
        if (!metrics.isExperimentOnly() || ScanExperimentConfig.INSTANCE.getScanExperiment() != null) {
            CameraMetricsReporter.INSTANCE.reportMetrics(metrics);
        }

    }


}
