package com.dalveren.luban.module.traffic;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.luban.ccms.CcmsApmConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 运行期的当前流量窗口，可序列化为上报用的 JSON。
 */
public final class TrafficWindow {
    /** 前后台 × 网络类型的分类字节指标名。 */
    @NotNull
    public static final List<String> splitMetricKeys;

    public long rxBytes;

    public long txBytes;

    public long observedDurationMs;

    public boolean backgrounded;

    public boolean foregroundTransition;

    public long foregroundRxBytes;

    public long foregroundTxBytes;

    public long backgroundRxBytes;

    public long backgroundTxBytes;

    public long snapshotGapMs;

    /** 运行批次 ID。 */
    @NotNull
    public final String runId;

    @NotNull
    public final CcmsApmConfig.TrafficMonitor monitorConfig;

    /** 启动 baseline 的 {@link UidReading} 快照。 */
    @NotNull
    public final UidReading startSnapshot;

    /** 当前窗口的记录 ID。 */
    @NotNull
    public final String recordId;

    @NotNull
    public UidReading endSnapshot;

    /** 最近一次成功的 {@link UidReading} 快照。 */
    public UidReading baselineSnapshot;

    public boolean gap;

    @NotNull
    public String uidReadStatus;

    public int uidReadCount;

    public int uidReadSuccessCount;

    public long uidReadDurationMs;

    public Boolean sampled;

    public long windowStartMs;

    @NotNull
    public final List<TrafficSegment> intervals;

    static {
        // Yields eight keys in this order: foregroundWifiRxBytes, foregroundWifiTxBytes, then the
        // same pair for the other three prefixes.
        Iterable<String> prefixes = CollectionsKt.listOf("foregroundWifi", "foregroundMobile", "backgroundWifi",
                "backgroundMobile");
        ArrayList<String> keys = new ArrayList<>();
        for (String prefix : prefixes) {
            CollectionsKt.addAll(keys, CollectionsKt.listOf(prefix + "RxBytes",
                    prefix + "TxBytes"));
        }
        splitMetricKeys = keys;
    }

    public TrafficWindow(@NotNull String runId, @NotNull CcmsApmConfig.TrafficMonitor config,
            @NotNull UidReading anchor, boolean sampled, boolean foreground) {
        this.runId = runId;
        this.monitorConfig = config;
        startSnapshot = anchor;
        recordId = UUID.randomUUID().toString();
        endSnapshot = anchor;
        // A failed anchor leaves no baseline and marks the window as having a gap.
        baselineSnapshot = anchor.isSuccessful() ? anchor : null;
        gap = !anchor.isSuccessful();
        uidReadStatus = anchor.status;
        // A background anchor is not counted as a read. A foreground anchor counts one read, and
        // one success only if it succeeded.
        uidReadCount = foreground ? 1 : 0;
        uidReadSuccessCount = !anchor.isSuccessful() || !foreground ? 0 : 1;
        uidReadDurationMs = foreground ? anchor.durationMs : 0L;
        this.sampled = sampled;
        windowStartMs = anchor.wallMs;
        intervals = new ArrayList<>();
    }

    @NotNull
    public final JsonObject toJson(boolean compensation) {
        JsonObject json = new JsonObject();
        json.addProperty("recordId", recordId);
        json.addProperty("runId", runId);
        json.addProperty("uid", startSnapshot.uid);
        json.addProperty("windowStartMs", startSnapshot.wallMs);
        json.addProperty("windowEndMs", endSnapshot.wallMs);
        json.addProperty("windowType", compensation ? "SHORT" : "STANDARD");
        json.addProperty("observedDurationMs", observedDurationMs);
        // Totals are emitted only once some duration has been observed. Until then they are JSON
        // null.
        boolean baselineReady = observedDurationMs > 0L;
        json.addProperty("rxBytes", baselineReady ? Long.valueOf(rxBytes) : null);
        json.addProperty("txBytes", baselineReady ? Long.valueOf(txBytes) : null);
        json.addProperty("totalBytes", baselineReady ? Long.valueOf(rxBytes + txBytes) : null);
        // Split values are emitted only for a gap-free window that never went to background and
        // had no foreground transition.
        boolean splitSuccessful = baselineReady && !gap && !backgrounded && !foregroundTransition;
        json.addProperty("foregroundRxBytes", splitSuccessful ? Long.valueOf(foregroundRxBytes) : null);
        json.addProperty("foregroundTxBytes", splitSuccessful ? Long.valueOf(foregroundTxBytes) : null);
        json.addProperty("backgroundRxBytes", splitSuccessful ? Long.valueOf(backgroundRxBytes) : null);
        json.addProperty("backgroundTxBytes", splitSuccessful ? Long.valueOf(backgroundTxBytes) : null);
        String windowQuality = "PARTIAL";
        json.addProperty("appStateReadStatus", splitSuccessful ? "SUCCESS" : "PARTIAL");
        json.addProperty("totalSource", "TRAFFIC_STATS");
        json.addProperty("splitSource", "NONE");
        json.addProperty("uidReadStatus", uidReadStatus);
        // GAP takes precedence. COMPLETE requires a standard, non-backgrounded window whose
        // observed duration lies inclusively within the configured min and max. Anything else
        // stays PARTIAL.
        if (gap) {
            windowQuality = "GAP";
        } else if (!compensation && !backgrounded) {
            long minCompleteDurationMs = monitorConfig.getMinCompleteDurationMs();
            long maxCompleteDurationMs = monitorConfig.getMaxCompleteDurationMs();
            if (minCompleteDurationMs <= observedDurationMs && observedDurationMs <= maxCompleteDurationMs) {
                windowQuality = "COMPLETE";
            }
        }
        json.addProperty("windowQuality", windowQuality);
        String splitReadStatus;
        if (monitorConfig.getSplitQueryEnabled()) {
            splitReadStatus = "NOT_QUERIED";
        } else {
            splitReadStatus = "DISABLED";
        }
        json.addProperty("splitReadStatus", splitReadStatus);
        json.addProperty("snapshotGapMs", snapshotGapMs);
        json.addProperty("uidReadDurationMs", uidReadDurationMs);
        json.addProperty("uidReadCount", uidReadCount);
        json.addProperty("uidReadSuccessCount", uidReadSuccessCount);
        json.addProperty("splitReadDurationMs", 0);
        json.addProperty("splitQueryCount", 0);
        json.addProperty("splitQuerySuccessCount", 0);
        // 当前进行中的区间仅在非空时计入，再与已结束的区间合并
        List<TrafficSegment> currentSegment = CollectionsKt.listOf(
                new TrafficSegment(windowStartMs, endSnapshot.wallMs, sampled));
        // The open segment from windowStartMs to the end snapshot is dropped when it has zero
        // length. Otherwise it comes before the closed intervals.
        ArrayList<TrafficSegment> visibleSegments = new ArrayList<>();
        for (TrafficSegment segment : currentSegment) {
            if (segment.endMs > segment.startMs) {
                visibleSegments.add(segment);
            }
        }
        List<TrafficSegment> displayedSegments = CollectionsKt.plus(visibleSegments, intervals);
        int unclassifiedCount = 0;
        if (!displayedSegments.isEmpty()) {
            for (TrafficSegment segment : displayedSegments) {
                // Counts segments whose foreground state is unknown. The check throws if the count
                // wraps past Integer.MAX_VALUE.
                if (segment.foreground == null && ++unclassifiedCount < 0) {
                    CollectionsKt.throwCountOverflow();
                }
            }
        }
        json.addProperty("unclassifiedIntervalCount", unclassifiedCount);
        json.addProperty("configVersion", monitorConfig.getConfigVersion());
        JsonObject missing = new JsonObject();
        // Every split key is written as JSON null, and its reason is recorded under
        // splitMissingReasons.
        for (String key : splitMetricKeys) {
            json.add(key, JsonNull.INSTANCE);
            missing.addProperty(key, splitReadStatus);
        }
        json.add("splitMissingReasons", missing);
        return json;
    }
}
