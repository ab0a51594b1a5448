package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.bridges.rn.qrcode.ScanExperimentConfig;
import com.dalveren.app.bridges.rn.qrcode.api.ScanCallback;
import com.dalveren.app.bridges.rn.qrcode.collectimages.CollectImagesConfig;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Collects timing and outcome metrics for one scan session; finish runs only once.
 */
public final class ScanMetricsRecorder implements ScanCallback {

    @NotNull
    public final MonitorSession metrics;

    @NotNull
    public final ArrayList<Long> failureDurations;

    public long elapsedMs;

    public int lastResult;

    public boolean finished;

    public ScanMetricsRecorder(@NotNull final String pageId) {
        MonitorSession metrics = new MonitorSession();
        metrics.setStartTime(System.currentTimeMillis());
        CollectImagesConfig collectImagesConfig = CollectImagesConfig.INSTANCE;
        Boolean enabled = (Boolean) CollectImagesConfig.collectEnabled.getValue();
        metrics.setCollectEnabled(enabled);
        ScanExperimentConfig scanExperimentConfig = ScanExperimentConfig.INSTANCE;
        ScanExperimentConfig.ScanType scanType = ScanExperimentConfig.ScanType.SCANNER;
        String params = scanExperimentConfig.appendScanParams(null, scanType, pageId, "scanner_activity");
        metrics.setScanParams(params);
        this.metrics = metrics;
        this.failureDurations = new ArrayList<>();
        // -1 means no finished frame has set a result yet.
        this.lastResult = -1;
    }

    @Override
    public void onStart() {
        this.metrics.setStartTime(System.currentTimeMillis());
    }

    @Override
    public synchronized void onProgress(int result, long elapsedMillis, boolean finished) {
        if (this.finished) {
            return;
        }
        // Subtracting the frame's duration gives the time that frame started.
        long now = System.currentTimeMillis() - elapsedMillis;
        MonitorSession metrics = this.metrics;
        // -1 marks the first frame as not yet seen, so only the earliest frame time is kept.
        if (metrics.getFirstFrameTime() == -1L) {
            metrics.setFirstFrameTime(now);
        }

        // Time builds up over frames until a failure or a finish, so each failure entry covers
        // every frame since the last reset.
        this.elapsedMs += elapsedMillis;
        if (finished) {
            this.lastResult = result;
            // Result 3 sets a separate result time from all other finishing results.
            if (result == 3) {
                metrics.setAlternateResultTime(now);
            } else {
                metrics.setResultTime(now);
            }

            this.elapsedMs = 0L;
        } else if (result == 2) {
            metrics.setFailFrameCount(metrics.getFailFrameCount() + 1);
            // Failure durations are capped so a long session cannot grow the list without bound
            if (this.failureDurations.size() < 2000) {
                this.failureDurations.add(this.elapsedMs);
            }

            this.elapsedMs = 0L;
        }

    }

    /**
     * Returns failure-time statistics as JSON, or an empty string when no failure was recorded or
     * building the JSON throws.
     */
    public final String buildFailureStats() {
        if (this.failureDurations.isEmpty()) {
            return "";
        } else {
            final List data = CollectionsKt.sorted(this.failureDurations);
            Object stats;
            try {
                stats = (new JSONObject())
                        .put("failAvg", CollectionsKt.averageOfLong((Iterable<Long>) data))
                        .put("failP50", this.percentile(50, data))
                        .put("failP80", this.percentile(80, data))
                        .put("failP90", this.percentile(90, data))
                        .toString();
            } catch (Throwable error) {
                stats = "";
            }

            return (String) stats;
        }
    }

    /**
     * Only the first call takes effect, so a cancel that follows a success cannot overwrite it.
     */
    public final synchronized void finish(int result, String content) {
        if (this.finished) {
            return;
        }

        this.finished = true;
        this.metrics.setExitStatus(result);
        this.metrics.setEndTime(System.currentTimeMillis());
        // Result type and content are recorded only on success (status 0).
        if (result == 0) {
            this.metrics.setResultType(this.lastResult);
            this.metrics.setResultContent(content);
            this.metrics.setSuccess(true);
        }

        this.metrics.setFailStats(this.buildFailureStats());
        CameraMetricsReporter reporter = CameraMetricsReporter.INSTANCE;
        MonitorSession it = this.metrics;
        // The metrics are sent on the executor only when the reporter flag is on and an experiment
        // is present.
        if ((Boolean) CameraMetricsReporter.enabledFlag.getValue()
                && ScanExperimentConfig.INSTANCE.getScanExperiment() != null) {
            ThreadExecutor.execute(new MetricsRetryTask(it));
        }

    }

    /**
     * The index is ceil(percent/100 * size) - 1; for example, 90 with 10 entries gives index 8. If
     * no value comes back, the first entry is used.
     */
    public final long percentile(int percent, List sorted) {
        Long value = (Long) CollectionsKt.getOrNull(sorted,
                (int) Math.ceil((double) percent / (double) 100 * (double) sorted.size()) - 1);
        return value != null ? value.longValue() : ((Number) sorted.get(0)).longValue();
    }

    @Override
    public void onCancel() {
        this.finish(2, "");
    }

    @Override
    public void onSuccess(@NotNull String content) {
        this.finish(0, content);
    }
}
