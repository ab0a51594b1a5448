package com.ixtefen.reactpush.track;

import android.os.SystemClock;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.TaskExecutor;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks one update run in current and per-plugin runs in pendingRecords, reporting under 9035, or
 * 9257 when a cookie is set.
 */
public final class UpdateTracker {

    @NotNull
    public final Reporter reporter;

    @NotNull
    public TrackRecord current = new TrackRecord();

    /**
     * The text "null" matches what Gson emits for a null queue, so the reset state looks like an
     * empty plan.
     */
    @NotNull
    public String queueBundleNames = "null";

    @NotNull
    public String upgradeBundleNames = "[]";

    @NotNull
    public final Map<String, TrackRecord> pendingRecords = new LinkedHashMap<>();

    public boolean planned;

    public boolean priorityReported;

    public int lruSize;

    public boolean hasUpgradeBundles;

    public UpdateTracker(@NotNull Reporter reporter) {
        this.reporter = reporter;
    }

    public final synchronized void setPatchResult(int patchResult) {
        current.patchResult = patchResult;
    }

    public final synchronized void setTotalAssetsCount(long totalAssetsCount) {
        current.totalAssetsCount = totalAssetsCount;
    }

    public final synchronized void setTotalBundleCount(long totalBundleCount) {
        current.totalBundleCount = totalBundleCount;
    }

    public final synchronized void setPluginList(@NotNull List<String> pluginList) {
        current.pluginList = ReactPush.GsonHolder.toJson(pluginList);
    }

    public final synchronized void applyPlan(@NotNull BundleQueue.Selection selection, @NotNull List<String> upgradeBundleNames) {
        if (!ReactPush.AppConfig.enabled) return;
        TrackRecord record = current;
        // A plan is only kept for a run that has started.
        if (!record.started) return;
        try {
            HashSet<String> upgradeSet = CollectionsKt.toHashSet(upgradeBundleNames);
            Gson gson = ReactPush.GsonHolder;
            boolean isEmpty = selection.bundles.isEmpty();
            // An empty selection is serialized as null rather than [].
            String queueJson = gson.toJson(isEmpty ? null : selection.bundles);
            Iterable<String> bundles = selection.bundles;
            Collection filtered = new ArrayList();
            // Keeps queue order while limiting entries to upgrade names.
            for (Object item : bundles) {
                String name = (String) item;
                if (upgradeSet.contains(name)) filtered.add(item);
            }
            String upgradeJson = ReactPush.GsonHolder.toJson(filtered);
            this.queueBundleNames = queueJson;
            this.upgradeBundleNames = upgradeJson;
            this.lruSize = selection.bundleCount;
            this.planned = true;
            this.hasUpgradeBundles = !filtered.isEmpty();
            this.priorityReported = false;
        } catch (Exception e) {
            // Any failure drops the partial plan so later reports never mix old and new fields.
            reset();
            BundleQueue.logError("update_plan_failed", e);
        } catch (LinkageError e) {
            reset();
            BundleQueue.logError("update_plan_failed", e);
        }
    }

    public final synchronized void start(int platformVersion, String rnVersion, String snapshotId, String newRnVersion, String newSnapshotId, Integer resumeCount, Integer releaseVersion) {
        // A second start during a run is ignored; a leftover plan from before is cleared first.
        if (current.started) return;
        if (planned) reset();
        current.platformVersion = platformVersion;
        TrackRecord record = current;
        record.step = TrackEvent.START;
        record.started = true;
        current.oldRnVersion = rnVersion != null ? rnVersion : "";
        current.oldSnapshotId = snapshotId != null ? snapshotId : "";
        current.newRnVersion = newRnVersion != null ? newRnVersion : "";
        current.newSnapshotId = newSnapshotId != null ? newSnapshotId : "";
        current.resumeCount = resumeCount != null ? resumeCount : 0L;
        current.startTime = SystemClock.elapsedRealtime();
        current.releaseVersion = releaseVersion != null ? releaseVersion : 0;
    }

    public final synchronized void end(int resultCode, String resultMsg, String extraPayload) {
        if (!current.started) return;
        // Same pattern as LoadTracker.finish: reports the current step, then an END step, then
        // starts a fresh record.
        stop(resultCode, resultMsg, extraPayload);
        markStep(TrackEvent.END);
        stop(resultCode, resultMsg, extraPayload);
        current = new TrackRecord();
        if (planned) reset();
    }

    public final synchronized void stop(int resultCode, String resultMsg, String extraPayload) {
        TrackRecord record = current;
        if (!record.started) return;
        if (record.ended) return;
        record.ended = true;
        record.endTime = SystemClock.elapsedRealtime();
        // A zero start time leaves executeTime unchanged.
        if (current.startTime != 0L) {
            current.executeTime = current.endTime - current.startTime;
            TrackRecord rec = current;
            rec.totalExecuteTime += rec.executeTime;
        }
        current.resultCode = resultCode;
        if (resultMsg == null) resultMsg = "";
        current.resultMsg = resultMsg;
        if (extraPayload == null) extraPayload = "";
        current.extraPayload = extraPayload;
        reportRecord(current);
    }

    public final synchronized void markStep(@NotNull TrackEvent step) {
        TrackRecord record = current;
        if (!record.started) return;
        record.ended = false;
        record.step = step;
        record.startTime = SystemClock.elapsedRealtime();
        current.resultCode = 0;
        current.resultMsg = "";
        current.extraPayload = "";
    }

    /**
     * Not synchronized; reuses an existing record for the plugin so repeated puts only restart its
     * timer and step.
     */
    public final void putPending(@NotNull TrackEvent step, @NotNull String pluginName) {
        Map map = pendingRecords;
        TrackRecord existing = (TrackRecord) map.get(pluginName);
        TrackRecord record = existing != null ? existing : current.copy();
        record.pfbCookie = current.pfbCookie;
        record.startTime = SystemClock.elapsedRealtime();
        record.step = step;
        record.pluginName = pluginName;
        map.put(pluginName, record);
    }

    /**
     * The record stays in the map after reporting, so a later finish can report it again.
     */
    public final void finishPending(int resultCode, @NotNull String pluginName, String resultMsg, String extraPayload) {
        Map map = pendingRecords;
        TrackRecord existing = (TrackRecord) map.get(pluginName);
        TrackRecord record = existing;
        if (record == null) return;
        record.endTime = SystemClock.elapsedRealtime();
        record.patchResult = current.patchResult;
        long start = record.startTime;
        if (start != 0L) record.executeTime = record.endTime - start;
        record.resultCode = resultCode;
        if (resultMsg == null) resultMsg = "";
        record.resultMsg = resultMsg;
        if (extraPayload == null) extraPayload = "";
        record.extraPayload = extraPayload;
        reportRecord(record);
    }

    public final String buildReportMessage(String scope, TrackRecord record) {
        return "event_id=9035 update_scope=" + scope + " queue_bundle_names=" + queueBundleNames +
                " upgrade_bundle_names=" + upgradeBundleNames + " lru_size=" + lruSize +
                " old_rn_version=" + record.oldRnVersion + " new_rn_version=" + record.newRnVersion +
                " old_snapshot=" + record.oldSnapshotId + " new_snapshot=" + record.newSnapshotId +
                " result_code=" + record.resultCode + " status=submitted";
    }

    public final void reportRecord(TrackRecord record) {
        // A negative execute time suppresses the report and its logs.
        if (record.executeTime < 0L) return;
        List<String> stringList = record.toStringList();
        List<Double> doubleList = record.toDoubleList();
        ReactPush.AppLogger.info("Update_Track:" + record);
        if (record.step == TrackEvent.END) {
            if (record.resultCode != 0) {
                ReactPush.AppLogger.error("Update_Track:" + record);
            }
        }
        // The extended "full" layout is only added to a successful END of the main run with a
        // plan, never to plugin records.
        boolean shouldReportFull = ReactPush.AppConfig.enabled
                && planned
                && record.step == TrackEvent.END
                && record.resultCode == 0
                && record.pluginName.length() == 0;
        if (shouldReportFull) {
            ((ArrayList) stringList).add("full");
            ((ArrayList) stringList).add(queueBundleNames);
            ((ArrayList) stringList).add(upgradeBundleNames);
            ((ArrayList) doubleList).add((double) lruSize);
        }
        if (record.pfbCookie.length() > 0) {
            reporter.report(9257, doubleList, stringList);
        } else {
            reporter.report(9035, doubleList, stringList);
        }
        reportPayload(doubleList, stringList);
        if (shouldReportFull) {
            BundleQueue.logChunked("update_report", buildReportMessage("full", record));
        }
    }

    /**
     * Sent at most once per plan, and only when the plan contains upgrade bundles.
     */
    public final synchronized void reportPriority(int resultCode, long executeTime, String resultMsg) {
        if (!ReactPush.AppConfig.enabled) return;
        TrackRecord record = current;
        if (!record.started) return;
        if (!planned) return;
        if (!hasUpgradeBundles) return;
        if (priorityReported) return;
        try {
            TrackRecord copy = current.copy();
            copy.resumeCount = current.resumeCount;
            copy.patchResult = current.patchResult;
            copy.step = TrackEvent.END;
            copy.resultCode = resultCode;
            if (resultMsg == null) resultMsg = "";
            copy.resultMsg = resultMsg;
            copy.extraPayload = "";
            copy.startTime = current.startTime;
            copy.endTime = SystemClock.elapsedRealtime();
            // Negative inputs are clamped to 0 so the report is always sent.
            copy.executeTime = executeTime >= 0L ? executeTime : 0L;
            copy.totalExecuteTime = current.totalExecuteTime;
            // For a still-running step, adds its elapsed time so far, e.g. 500 ms total plus 300
            // ms running gives 800.
            if (!current.ended) {
                long start = current.startTime;
                if (start != 0L) {
                    long delta = copy.endTime - start;
                    copy.totalExecuteTime += delta >= 0L ? delta : 0L;
                }
            }
            List<String> stringList = copy.toStringList();
            ((ArrayList) stringList).add("priority");
            ((ArrayList) stringList).add(queueBundleNames);
            ((ArrayList) stringList).add(upgradeBundleNames);
            List<Double> doubleList = copy.toDoubleList();
            ((ArrayList) doubleList).add((double) lruSize);
            String message = buildReportMessage("priority", copy);
            TaskExecutor.execute(new ReportTask(this, doubleList, stringList, message));
            // Set after scheduling; an exception before this leaves it unset so a later call can
            // retry.
            priorityReported = true;
        } catch (Exception e) {
            BundleQueue.logError("update_priority_report_failed", e);
        } catch (LinkageError e) {
            BundleQueue.logError("update_priority_report_failed", e);
        }
    }

    public final void reportPayload(List<Double> values, List<String> dimensions) {
        if (!ReactPush.AppConfig.enabled) return;
        try {
            Gson gson = ReactPush.GsonHolder;
            String message = "event_id=9035 dimensions=" + gson.toJson(dimensions) + " values=" + gson.toJson(values) + " status=submitted";
            BundleQueue.logChunked("update_report_payload", message);
        } catch (Exception e) {
            BundleQueue.logError("update_report_log_failed", e);
        } catch (LinkageError e) {
            BundleQueue.logError("update_report_log_failed", e);
        }
    }

    /**
     * Clears plan state only; current is left alone.
     */
    public final void reset() {
        queueBundleNames = "null";
        upgradeBundleNames = "[]";
        planned = false;
        priorityReported = false;
        lruSize = 0;
        hasUpgradeBundles = false;
    }

    // Default-argument helpers: each bit set in mask replaces the matching argument with its default.
    public static void stopAndMarkStep(UpdateTracker tracker, TrackEvent step, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        if ((mask & 2) != 0) resultCode = 0;
        if ((mask & 4) != 0) resultMsg = "";
        if ((mask & 8) != 0) extraPayload = "";
        synchronized (tracker) {
            // Does nothing unless a run has started, and both steps happen under one lock.
            if (tracker.current.started) {
                tracker.stop(resultCode, resultMsg, extraPayload);
                tracker.markStep(step);
            }
        }
    }

    public static void endDefaults(UpdateTracker tracker, int resultCode, String resultMsg, String extraPayload, int mask, Object ignored) {
        // Unlike the other helpers, this one's bits start at 1 since there is no preceding
        // argument.
        tracker.end((mask & 1) != 0 ? 0 : resultCode, (mask & 2) != 0 ? "" : resultMsg, (mask & 4) != 0 ? "" : extraPayload);
    }

    public static void startDefaults(UpdateTracker tracker, int platformVersion, String rnVersion, String snapshotId, String newRnVersion, String newSnapshotId, Integer resumeCount, Integer releaseVersion, int mask, Object ignored) {
        Integer zero = 0;
        Integer rc = (mask & 32) != 0 ? zero : resumeCount;
        Integer rv = (mask & 64) != 0 ? zero : releaseVersion;
        tracker.start(platformVersion, rnVersion, snapshotId, newRnVersion, newSnapshotId, rc, rv);
    }
}
