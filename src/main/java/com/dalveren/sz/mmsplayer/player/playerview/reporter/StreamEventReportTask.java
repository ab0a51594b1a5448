package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;

/**
 * Completes a prepared JSON object for event 10124; stream_evt is always written, other fields are
 * left out when -1 or null.
 */
public final class StreamEventReportTask implements Runnable {

    public final com.google.gson.JsonObject params;
    public final String streamEvent;
    public final int duration;
    public final int errorCode;
    public final String errorMessage;
    public final int causeCode;
    public final int currentStageType;
    public final PlayerReporterImpl reporter;
    public final String sessionId;

    public StreamEventReportTask(PlayerReporterImpl eventReporter, com.google.gson.JsonObject params, String streamEvent, int duration,
                                 int errorCode, String message, int causeCode, int currentStage, final String sessionid) {
        this.reporter = eventReporter;
        this.params = params;
        this.streamEvent = streamEvent;
        this.duration = duration;
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.causeCode = causeCode;
        this.currentStageType = currentStage;
        this.sessionId = sessionid;
    }

    @Override
    final public void run() {
        params.addProperty("stream_evt", streamEvent);
        if (duration != -1) {
            params.addProperty("duration", duration);
        }
        if (errorCode != -1) {
            params.addProperty("error_code", errorCode);
        }
        if (errorMessage != null && !errorMessage.equals(null)) {
            params.addProperty("error_message", errorMessage);
        }
        if (causeCode != -1) {
            params.addProperty("cause_code", causeCode);
        }
        if (currentStageType != -1) {
            params.addProperty("current_stage_type", currentStageType);
        }
        VodCommon vodCommon = reporter.vodCommon;
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(reporter.instanceId, 10124, sessionId, traceId, params.toString(), reporter.sceneId);
    }
}
