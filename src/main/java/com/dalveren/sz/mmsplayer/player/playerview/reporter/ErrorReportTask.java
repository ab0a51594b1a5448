package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;

/**
 * Completes a prepared JSON object for event 10121; every int or long equal to -1 is left out.
 */
public final class ErrorReportTask implements Runnable {

    public final com.google.gson.JsonObject params;
    public final int action;
    public final boolean hitCache;
    public final int errorCode;
    public final String errorMessage;
    public final int dnsCost;
    public final int bandwidthWindow;
    public final int maxLocateBitrate;
    public final long firstFrameTime;
    public final int startPlayToFirstFrameCost;
    public final int startPlayCost;
    public final long cacheSize;
    public final int isFirstFrameRendered;
    public final long prepareCost;
    public final int causeCode;
    public final int firstStatusCode;
    public final int finalStatusCode;
    public final PlayerReporterImpl reporter;
    public final String sessionId;


    public ErrorReportTask(PlayerReporterImpl eventReporter, com.google.gson.JsonObject js, int action,
                           boolean isCache, int errorCode, String msg, int dnsCost,
                           int bandwidthWindow, int maxLocateBitrate, long firstframeTime,
                           int startPlayToFirstFrameCost, int startPlayCost, long cacheSize,
                           int isFirstFrameRendered, long prepareCost, int causeCode,
                           int firstStatusCode, int finalStatusCode, final String sessionid) {
        this.reporter = eventReporter;
        this.params = js;
        this.action = action;
        this.hitCache = isCache;
        this.errorCode = errorCode;
        this.errorMessage = msg;
        this.dnsCost = dnsCost;
        this.bandwidthWindow = bandwidthWindow;
        this.maxLocateBitrate = maxLocateBitrate;
        this.firstFrameTime = firstframeTime;
        this.startPlayToFirstFrameCost = startPlayToFirstFrameCost;
        this.startPlayCost = startPlayCost;
        this.cacheSize = cacheSize;
        this.isFirstFrameRendered = isFirstFrameRendered;
        this.prepareCost = prepareCost;
        this.causeCode = causeCode;
        this.firstStatusCode = firstStatusCode;
        this.finalStatusCode = finalStatusCode;
        this.sessionId = sessionid;
    }

    @Override
    final public void run() {
        params.addProperty("action", action);
        params.addProperty("hit_cache", hitCache);
        if (errorCode != -1) {
            params.addProperty("error_code", errorCode);
        }
        // A null message is skipped; an empty one is still sent.
        if (errorMessage != null && !errorMessage.equals(null)) {
            params.addProperty("error_message", errorMessage);
        }
        if (dnsCost != -1) {
            params.addProperty("dns_cost", dnsCost);
        }
        PlayerInfo playerInfo = reporter.playerInfo;
        // Bandwidth window and max locate bitrate are only meaningful with multi-bitrate, so they
        // are sent then, even when -1.
        if (playerInfo != null && playerInfo.multiBitrateEnabled) {
            params.addProperty("bandwidth_window", bandwidthWindow);
            params.addProperty("max_locate_bitrate", maxLocateBitrate);
        }
        // the cost is only reported once a first frame time is known
        if (firstFrameTime != -1L) {
            params.addProperty("startplay_to_firstframe_time", startPlayToFirstFrameCost);
        }
        if (startPlayCost != -1) {
            params.addProperty("startplay_cost", startPlayCost);
        }
        if (cacheSize != -1L) {
            params.addProperty("cache_size", cacheSize);
        }
        if (isFirstFrameRendered != -1) {
            params.addProperty("is_first_frame_rendered", isFirstFrameRendered);
        }
        if (prepareCost != -1L) {
            params.addProperty("prepare_cost", prepareCost);
        }
        if (causeCode != -1) {
            params.addProperty("cause_code", causeCode);
        }
        if (firstStatusCode != -1) {
            params.addProperty("first_status_code", firstStatusCode);
        }
        if (finalStatusCode != -1) {
            params.addProperty("final_status_code", finalStatusCode);
        }
        VodCommon vodCommon = reporter.vodCommon;
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(reporter.instanceId, 10121, sessionId, traceId, params.toString(), reporter.sceneId);
    }
}
