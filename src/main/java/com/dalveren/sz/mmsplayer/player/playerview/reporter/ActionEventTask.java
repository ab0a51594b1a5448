package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;

/**
 * Fills a playing-state event with the measurements that were supplied and sends it as event type
 * 10128.
 */
public final class ActionEventTask implements Runnable {
    public final int action;
    public final int appTransferSpeed;
    public final int bandwidthWindow;
    public final double cpuTemperature;
    public final int deviceTransferSpeed;
    public final com.google.gson.JsonObject event;
    public final int firstPkgCost;
    public final int lagCount;
    public final double machineCpuPayload;
    public final androidx.core.util.Supplier machineMemorySupplier;
    public final int maxLocateBitrate;
    public final double processCpuPayload;
    public final androidx.core.util.Supplier processMemorySupplier;
    public final String sessionId;
    public final long totalLagDuration;
    public final int videoDownloadSpeed;
    public final long userPlayingDuration;
    public final long userPlayingTime;
    public final PlayerReporterImpl reporter;

    public ActionEventTask(PlayerReporterImpl reporterImpl, com.google.gson.JsonObject event, int action, long userPlayingTime,
            long userPlayingDuration, int firstPkgCost, int videoDownloadSpeed, int appTransferSpeed,
            int deviceTransferSpeed, androidx.core.util.Supplier processMemorySupplier,
            androidx.core.util.Supplier machineMemorySupplier, double processCpuPayload, double machineCpuPayload,
            double cpuTemperature, long totalLagDuration, int lagCount, int bandwidthWindow, int maxLocateBitrate,
            String sessionId) {
        this.reporter = reporterImpl;
        this.event = event;
        this.action = action;
        this.userPlayingTime = userPlayingTime;
        this.userPlayingDuration = userPlayingDuration;
        this.firstPkgCost = firstPkgCost;
        this.videoDownloadSpeed = videoDownloadSpeed;
        this.appTransferSpeed = appTransferSpeed;
        this.deviceTransferSpeed = deviceTransferSpeed;
        this.processMemorySupplier = processMemorySupplier;
        this.machineMemorySupplier = machineMemorySupplier;
        this.processCpuPayload = processCpuPayload;
        this.machineCpuPayload = machineCpuPayload;
        this.cpuTemperature = cpuTemperature;
        this.totalLagDuration = totalLagDuration;
        this.lagCount = lagCount;
        this.bandwidthWindow = bandwidthWindow;
        this.maxLocateBitrate = maxLocateBitrate;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        // The field called sessionId holds the trace key from PlayerInfo.getTraceKey(), so it is
        // an empty string when the reporter had no PlayerInfo.
        String sessionId = this.sessionId;
        PlayerReporterImpl reporterImpl = this.reporter;
        com.google.gson.JsonObject event = this.event;
        event.addProperty("action", this.action);
        long playingTime = this.userPlayingTime;
        // A value of -1 means "not measured"; that key is left out of the event instead of being
        // sent as -1.
        if (playingTime != -1) {
            event.addProperty("user_playing_time", playingTime);
        }
        long playingDuration = this.userPlayingDuration;
        if (playingDuration != -1) {
            event.addProperty("user_playing_duration", playingDuration);
        }
        int pkgCost = this.firstPkgCost;
        if (pkgCost != -1) {
            event.addProperty("first_pkg_cost", pkgCost);
        }
        int downloadSpeed = this.videoDownloadSpeed;
        if (downloadSpeed != -1) {
            event.addProperty("video_download_speed", downloadSpeed);
        }
        int appSpeed = this.appTransferSpeed;
        if (appSpeed != -1) {
            event.addProperty("app_transfer_speed", appSpeed);
        }
        int deviceSpeed = this.deviceTransferSpeed;
        if (deviceSpeed != -1) {
            event.addProperty("device_transfer_speed", deviceSpeed);
        }
        // Memory is read through the suppliers here, when the task runs, not when it was queued.
        // Unboxing throws if a supplier returns null.
        double processMemory = (Double) this.processMemorySupplier.get();
        if (processMemory != -1.0d) {
            event.addProperty("process_memory", processMemory);
        }
        double machineMemory = (Double) this.machineMemorySupplier.get();
        if (machineMemory != -1.0d) {
            event.addProperty("machine_memory", machineMemory);
        }
        double processCpu = this.processCpuPayload;
        if (processCpu != -1.0d) {
            event.addProperty("process_cpu_payload", processCpu);
        }
        double machineCpu = this.machineCpuPayload;
        if (machineCpu != -1.0d) {
            event.addProperty("machine_cpu_payload", machineCpu);
        }
        double temperature = this.cpuTemperature;
        if (temperature != -1.0d) {
            event.addProperty("cpu_temperature", temperature);
        }
        // Lag count is only sent together with the total lag duration; a lag count on its own is
        // never sent.
        if (this.totalLagDuration != -1) {
            event.addProperty("total_lag_duration", this.totalLagDuration);
            event.addProperty("lag_count", this.lagCount);
        }
        PlayerInfo playerInfo = reporterImpl.playerInfo;
        // Bandwidth window and max locate bitrate are only added when the current PlayerInfo says
        // it has a bandwidth window; a -1 in either is still sent.
        if (playerInfo != null && playerInfo.hasBandwidthWindow) {
            event.addProperty("bandwidth_window", this.bandwidthWindow);
            event.addProperty("max_locate_bitrate", this.maxLocateBitrate);
        }
        VodCommon vodCommon = reporterImpl.vodCommon;
        // With no VodCommon the trace id is passed on as null.
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        int sceneId = reporterImpl.sceneId;
        int instanceId = reporterImpl.instanceId;
        ReportUtils.reportEvent(instanceId, 10128, sessionId, traceId, event.toString(), sceneId);
    }
}
