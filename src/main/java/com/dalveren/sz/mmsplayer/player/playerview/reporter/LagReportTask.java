package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;

/**
 * Completes a prepared JSON object for event 10122; -1 ints and a null reason are left out.
 */
public final class LagReportTask implements Runnable {

    public final com.google.gson.JsonObject params;
    public final int lagDuration;
    public final int lagType;
    public final String lagReason;
    public final int videoDownloadSpeed;
    public final int appTransferSpeed;
    public final int deviceTransferSpeed;
    public final int position;
    public final PlayerReporterImpl reporter;
    public final String sessionId;

    public LagReportTask(PlayerReporterImpl eventReporter, int duration, com.google.gson.JsonObject params, int type,
                         String reason, int videodownloadspeed, int apptransferspeed, int devicetransferspeed, int pos, final String sessionid) {
        this.reporter = eventReporter;
        this.lagDuration = duration;
        this.params = params;
        this.lagType = type;
        this.lagReason = reason;
        this.videoDownloadSpeed = videodownloadspeed;
        this.appTransferSpeed = apptransferspeed;
        this.deviceTransferSpeed = devicetransferspeed;
        this.position = pos;
        this.sessionId = sessionid;
    }

    @Override
    public final void run() {
        if (lagDuration != -1) {
            params.addProperty("lag_duration", lagDuration);
        }
        if (lagType != -1) {
            params.addProperty("lag_type", lagType);
        }
        if (lagReason != null && !lagReason.equals(null)) {
            params.addProperty("lag_reason", lagReason);
        }
        if (videoDownloadSpeed != -1) {
            params.addProperty("video_download_speed", videoDownloadSpeed);
        }
        if (appTransferSpeed != -1) {
            params.addProperty("app_transfer_speed", appTransferSpeed);
        }
        if (deviceTransferSpeed != -1) {
            params.addProperty("device_transfer_speed", deviceTransferSpeed);
        }
        if (position != -1) {
            params.addProperty("position", position);
        }
        VodCommon vodCommon = reporter.vodCommon;
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(reporter.instanceId, 10122, sessionId, traceId, params.toString(), reporter.sceneId);
    }
}
