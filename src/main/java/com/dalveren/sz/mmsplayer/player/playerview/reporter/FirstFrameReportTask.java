package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FirstFrameEventTimestamp;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;

/**
 * Fills in first-frame fields on a prepared JSON object and sends event 10120; -1 marks values to
 * leave out.
 */
public final class FirstFrameReportTask implements Runnable {

    public final com.google.gson.JsonObject params;
    public final boolean isPreload;
    public final long startPullTime;
    public final long firstFrameTime;
    public final boolean hitCache;
    public final String surfaceType;
    public final FirstFrameEventTimestamp timestamps;
    public final long cacheSize;
    public final PlayerReporterImpl reporter;
    public final String sessionId;

    public FirstFrameReportTask(PlayerReporterImpl eventReporter, com.google.gson.JsonObject js,
                                boolean isPreLoad,
                                long startPullTime, long firstFrameTime, boolean isCache,
                                String surface_type,
                                FirstFrameEventTimestamp timestamps, long cacheSize, final String sessionid) {
        this.reporter = eventReporter;
        this.params = js;
        this.isPreload = isPreLoad;
        this.startPullTime = startPullTime;
        this.firstFrameTime = firstFrameTime;
        this.hitCache = isCache;
        this.surfaceType = surface_type;
        this.timestamps = timestamps;
        this.cacheSize = cacheSize;
        this.sessionId = sessionid;
    }

    @Override
    public final void run() {
        params.addProperty("is_preload", isPreload);
        if (startPullTime != -1L) {
            params.addProperty("start_pull_time", startPullTime);
        }
        if (firstFrameTime != -1L) {
            params.addProperty("first_frame_time", firstFrameTime);
        }
        params.addProperty("hit_cache", hitCache);
        // Empty or null surface types are not sent.
        if (!TextUtils.isEmpty(surfaceType) && !surfaceType.equals(null)) {
            params.addProperty("surface_type", surfaceType);
        }
        if (timestamps != null) {
            // Timestamps are nested as serialized JSON under timestamp_list.
            params.add("timestamp_list", reporter.gson.toJsonTree(timestamps));
        }
        if (cacheSize != -1L) {
            params.addProperty("cache_size", cacheSize);
        }
        VodCommon vodCommon = reporter.vodCommon;
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(reporter.instanceId, 10120, sessionId, traceId, params.toString(), reporter.sceneId);
    }
}
