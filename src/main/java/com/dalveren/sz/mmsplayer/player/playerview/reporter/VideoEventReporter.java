package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

public class VideoEventReporter implements EventReporter {

    public int sceneId = -1;
    public VodCommon vodCommon;
    public final com.google.gson.Gson gson = new com.google.gson.Gson();

    //10028
    public void reportVideoDownload(int logInstanceId, int action, UrlResult mUrlResult, boolean isCache,
                                      int endpointIndex, PlayerInfo playerInfo, long firstPkgCost, String txUuid,
                                      long userPlayingTime, long videoDownloadSpeed, long duration, String codec,
                                      int vbitrate, int abitrate, float fps, double processMemory,
                                      double processCpuPayload, double machineMemory, double cpuTemperature,
                                      long appTransferSpeed, long deviceTransferSpeed,
                                      String defn, int width, int height, String spcdnLabels) {
        // Builds the JSON for event 10028; optional fields are added only when their value passes
        // the guard, so absent keys mean unknown.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("action", action);
        if (mUrlResult != null) {
            params.addProperty("video_url", mUrlResult.getUrl());
            params.addProperty("format", mUrlResult.getFormatByString());
            params.addProperty("vid", mUrlResult.getVid());
            // 上报 bandwidth_window
            if (mUrlResult.estimatedBandwidth > 0) {
                params.addProperty("bandwidth_window", mUrlResult.estimatedBandwidth);
            }
            // 上报 max_locate_bitrate
            if (mUrlResult.maxSelectableBitrate > 0) {
                // Divided by 1000, e.g. 2500000 becomes 2500; integer division drops the
                // remainder.
                params.addProperty("max_locate_bitrate", mUrlResult.maxSelectableBitrate / 1000);
            }
            // With multi-bitrate on, definition and bitrates come from the url result; otherwise
            // from the arguments further down, so each key is written by one branch only.
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.addProperty("defn", mUrlResult.getDefn());
                params.addProperty("width", mUrlResult.getWidth());
                params.addProperty("height", mUrlResult.getHeight());
                // Url result bitrates are scaled by 1000 here, while the argument bitrates below
                // are sent as given.
                params.addProperty("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.addProperty("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.addProperty("hit_cache", isCache);
        params.addProperty("endpoint_index", endpointIndex);
        params.addProperty("video_download_speed", videoDownloadSpeed);
        params.addProperty("app_transfer_speed", appTransferSpeed);
        params.addProperty("device_transfer_speed", deviceTransferSpeed);
        // definition
        if (playerInfo == null || !playerInfo.multiBitrateEnabled) {
            params.addProperty("defn", defn);
            params.addProperty("width", width);
            params.addProperty("height", height);
            // Negative bitrate means unknown and is left out; zero is still sent.
            if (vbitrate >= 0) {
                params.addProperty("vbitrate", vbitrate);
            }
            if (abitrate >= 0) {
                params.addProperty("abitrate", abitrate);
            }
        }
        if (firstPkgCost > 0) {
            params.addProperty("first_pkg_cost", firstPkgCost);
        }
        if (!TextUtils.isEmpty(txUuid)) {
            params.addProperty("tx_uuid", txUuid);
        }
        if (userPlayingTime >= 0) {
            params.addProperty("user_playing_time", userPlayingTime);
        }
        // Same speed as video_download_speed, repeated under bandwidth only when positive.
        if (videoDownloadSpeed > 0) {
            params.addProperty("bandwidth", videoDownloadSpeed);
        }
        // video duration
        if (duration >= 0) {
            params.addProperty("duration", duration);
        }
        // codec
        if (!TextUtils.isEmpty(codec)) {
            params.addProperty("codec", codec);
        }
        // fps
        if (fps > 0) {
            // Fractional fps is truncated, e.g. 29.97 is sent as 29.
            params.addProperty("fps", (int) fps);
        }
        if (processCpuPayload > 0) {
            params.addProperty("process_cpu_payload", processCpuPayload);
        }
        if (processMemory > 0) {
            params.addProperty("process_memory", processMemory);
        }
        if (machineMemory > 0) {
            params.addProperty("machine_memory", machineMemory);
        }
        // Zero is a valid temperature, so only negatives are dropped.
        if (cpuTemperature >= 0) {
            params.addProperty("cpu_temperature", cpuTemperature);
        }
        if (vodCommon != null) {
            // Nested as a serialized object under vod_common; its traceId is also passed
            // separately below.
            params.add("vod_common", gson.toJsonTree(vodCommon));
        }
        params.addProperty("spcdn_labels", spcdnLabels);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        // A null playerInfo gives an empty session id, not null.
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10028, sessionId, traceId, paramsStr, sceneId);
    }

    public void reportVideoPlayEvent(int logInstanceId, String streamEvt, UrlResult mUrlResult, int duration,
                  int errorCode, String errorMsg, boolean isCache, int endpointIndex,
                  PlayerInfo playerInfo, String codec, String defn, int width, int height,
                  String spcdnLabels) {
        // Event 10024; unlike 10028 these fields are sent without value checks.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        if (streamEvt != null) {
            params.addProperty("stream_evt", streamEvt);
        }
        if (mUrlResult != null) {
            params.addProperty("video_url", mUrlResult.getUrl());
            params.addProperty("format", mUrlResult.getFormatByString());
            params.addProperty("vid", mUrlResult.getVid());
        }
        params.addProperty("duration", duration);
        params.addProperty("error_code", errorCode);
        params.addProperty("error_message", errorMsg);
        params.addProperty("hit_cache", isCache);
        params.addProperty("codec", codec);
        params.addProperty("endpoint_index", endpointIndex);
        if (vodCommon != null) {
            params.add("vod_common", gson.toJsonTree(vodCommon));
        }
        params.addProperty("spcdn_labels", spcdnLabels);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10024, sessionId, traceId, paramsStr, sceneId);
    }

    public void reportFirstFrame(int logInstanceId,
                                     UrlResult mUrlResult,
                                     long startPullTime,
                                     long firstframeStamp,
                                     boolean isCache,
                                     boolean isPreLoad,
                                     int endpointIndex,
                                     PlayerInfo playerInfo,
                                     String spcdnLabels,
                                     String surfaceType) {
        // Event 10020.
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        if (mUrlResult != null) {
            params.addProperty("video_url", mUrlResult.getUrl());
            params.addProperty("format", mUrlResult.getFormatByString());
            params.addProperty("vid", mUrlResult.getVid());
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.addProperty("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.addProperty("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.addProperty("start_pull_time", startPullTime);
        params.addProperty("first_frame_time", firstframeStamp);
        params.addProperty("hit_cache", isCache);
        params.addProperty("is_preload", isPreLoad);
        params.addProperty("endpoint_index", endpointIndex);
        if (vodCommon != null) {
            params.add("vod_common", gson.toJsonTree(vodCommon));
        }
        params.addProperty("spcdn_labels", spcdnLabels);
        params.addProperty("surface_type", surfaceType);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10020, sessionId, traceId, paramsStr, sceneId);
    }

    // 10022
    public void reportPlaySuccess(int logInstanceId, int duration, UrlResult mUrlResult, boolean isCache,
                                      int endpointIndex, PlayerInfo playerInfo, long videodownloadSpeed,
                                      String ip, long appTransferSpeed, long deviceTransferSpeed,
                                      int room_id, String spcdnLabels) {
        // Event 10022.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("duration", duration);
        if (mUrlResult != null) {
            params.addProperty("video_url", mUrlResult.getUrl());
            params.addProperty("format", mUrlResult.getFormatByString());
            params.addProperty("vid", mUrlResult.getVid());
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.addProperty("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.addProperty("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.addProperty("hit_cache", isCache);
        params.addProperty("video_download_speed", videodownloadSpeed);
        params.addProperty("endpoint_index", endpointIndex);
        // Writes server_ip and app_transfer_speed through a shared helper.
        params.addProperty("server_ip", ip);
        params.addProperty("app_transfer_speed", appTransferSpeed);
        params.addProperty("device_transfer_speed", deviceTransferSpeed);
        // room_id is sent as a string.
        params.addProperty("room_id", String.valueOf(room_id));
        if (vodCommon != null) {
            params.add("vod_common", gson.toJsonTree(vodCommon));
        }
        params.addProperty("spcdn_labels", spcdnLabels);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10022, sessionId, traceId, paramsStr, sceneId);
    }

    // 10021
    public void reportPlayFail(int logInstanceId, int action, UrlResult mUrlResult, int errorCode, String errorMsg,
                                     boolean isCache, int endpointIndex, PlayerInfo playerInfo, String codec,
                                     String defn, int width, int height, String spcdnLabels) {
        // Event 10021; same per-branch rule for defn, width and height as event 10028.
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("action", action);
        if (mUrlResult != null) {
            params.addProperty("video_url", mUrlResult.getUrl());
            params.addProperty("format", mUrlResult.getFormatByString());
            params.addProperty("vid", mUrlResult.getVid());
            // 上报 bandwidth_window
            if (mUrlResult.estimatedBandwidth > 0) {
                params.addProperty("bandwidth_window", mUrlResult.estimatedBandwidth);
            }
            // 上报 max_locate_bitrate
            if (mUrlResult.maxSelectableBitrate > 0) {
                params.addProperty("max_locate_bitrate", mUrlResult.maxSelectableBitrate / 1000);
            }
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.addProperty("defn", mUrlResult.getDefn());
                params.addProperty("width", mUrlResult.getWidth());
                params.addProperty("height", mUrlResult.getHeight());
            }
        }
        params.addProperty("error_code", errorCode);
        params.addProperty("error_message", errorMsg);
        params.addProperty("hit_cache", isCache);
        params.addProperty("endpoint_index", endpointIndex);
        if (!TextUtils.isEmpty(codec)) {
            params.addProperty("codec", codec);
        }
        if (playerInfo == null || !playerInfo.multiBitrateEnabled) {
            params.addProperty("defn", defn);
            params.addProperty("width", width);
            params.addProperty("height", height);
        }
        if (vodCommon != null) {
            params.add("vod_common", gson.toJsonTree(vodCommon));
        }
        params.addProperty("spcdn_labels", spcdnLabels);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10021, sessionId, traceId, paramsStr, sceneId);
    }
}
