package com.ixtefen.reactpush.track;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * One update run's snapshot; the list methods fix the positional layout reporters rely on.
 */
public final class TrackRecord {

    public final int trackVersion = 1;

    public int platformVersion;

    @NotNull
    public String oldRnVersion = "";

    @NotNull
    public String oldSnapshotId = "";

    @NotNull
    public String newRnVersion = "";

    @NotNull
    public String newSnapshotId = "";

    public long totalPatchCount;

    public long totalBundleCount;

    public long totalAssetsCount;

    @NotNull
    public String pluginList = "";

    public long resumeCount;

    @NotNull
    public TrackEvent step = TrackEvent.START;

    public long executeTime;

    public long totalExecuteTime;

    public int resultCode;

    @NotNull
    public String resultMsg = "";

    @NotNull
    public String extraPayload = "";

    @NotNull
    public String pluginName = "";

    public int patchResult;

    public long startTime;

    public long endTime;

    public boolean started;

    public boolean ended;

    public int releaseVersion;

    @NotNull
    public String pfbCookie = "";

    @NotNull
    public String upgradeSource = "";

    @NotNull
    public final List<String> toStringList() {
        List<String> list = new ArrayList<>();
        list.add(oldRnVersion);
        list.add(oldSnapshotId);
        list.add(newRnVersion);
        list.add(newSnapshotId);
        list.add(resultMsg);
        list.add(extraPayload);
        list.add(pluginList);
        list.add(pluginName);
        // Release version is sent as text here, not among the numeric values.
        list.add(String.valueOf(releaseVersion));
        // An always-empty placeholder that keeps later entries at their fixed positions.
        list.add("");
        list.add(pfbCookie);
        list.add(upgradeSource);
        return list;
    }

    @NotNull
    public final List<Double> toDoubleList() {
        List<Double> list = new ArrayList<>();
        list.add((double) trackVersion);
        list.add((double) platformVersion);
        list.add((double) totalPatchCount);
        list.add((double) totalBundleCount);
        list.add((double) totalAssetsCount);
        list.add((double) resumeCount);
        list.add((double) step.getValue());
        list.add((double) executeTime);
        list.add((double) totalExecuteTime);
        list.add((double) resultCode);
        list.add((double) patchResult);
        return list;
    }

    /**
     * Copies only the run-wide identity fields; step, timings, results, plugin name, resume count
     * and patch result start at defaults, and callers set what they need.
     */
    @NotNull
    public final TrackRecord copy() {
        TrackRecord other = new TrackRecord();
        other.platformVersion = platformVersion;
        other.oldRnVersion = oldRnVersion;
        other.oldSnapshotId = oldSnapshotId;
        other.newRnVersion = newRnVersion;
        other.newSnapshotId = newSnapshotId;
        other.totalPatchCount = totalPatchCount;
        other.totalBundleCount = totalBundleCount;
        other.totalAssetsCount = totalAssetsCount;
        other.pluginList = pluginList;
        other.releaseVersion = releaseVersion;
        other.pfbCookie = pfbCookie;
        other.upgradeSource = upgradeSource;
        return other;
    }

    @NotNull
    @Override
    public String toString() {
        String s = "";
        return s
                + "trackVersion:" + trackVersion + ","
                + "platformVersion:" + platformVersion + ","
                + "oldRnVersion:" + oldRnVersion + ","
                + "oldSnapshotId:" + oldSnapshotId + ","
                + "newRnVersion:" + newRnVersion + ","
                + "newSnapshotId:" + newSnapshotId + ","
                + "totalPatchCount:" + totalPatchCount + ","
                + "totalBundleCount:" + totalBundleCount + ","
                + "totalAssetsCount:" + totalAssetsCount + ","
                + "resumeCount:" + resumeCount + ","
                + "step:" + step + ","
                + "executeTime:" + executeTime + ","
                + "totalExecuteTime:" + totalExecuteTime + ","
                + "resultCode:" + resultCode + ","
                + "resultMsg:" + resultMsg + ","
                + "extraPayload:" + extraPayload + ","
                + "pluginList:" + pluginList + ","
                + "pluginName:" + pluginName + ","
                + "patchResult:" + patchResult + ","
                + "releaseVersion:" + releaseVersion + ","
                + "pfbCookie:" + pfbCookie + ","
                + "upgradeSource:" + upgradeSource;
    }
}
