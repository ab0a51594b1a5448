package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.text.TextUtils;

import com.dalveren.app.biz.chat.impl.ui.chat2.JsonPropertyHelper;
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
        params.s("action", action);
        if (mUrlResult != null) {
            params.t("video_url", mUrlResult.getUrl());
            params.t("format", mUrlResult.getFormatByString());
            params.t("vid", mUrlResult.getVid());
            // 上报 bandwidth_window
            if (mUrlResult.estimatedBandwidth > 0) {
                params.s("bandwidth_window", mUrlResult.estimatedBandwidth);
            }
            // 上报 max_locate_bitrate
            if (mUrlResult.maxSelectableBitrate > 0) {
                // Divided by 1000, e.g. 2500000 becomes 2500; integer division drops the
                // remainder.
                params.s("max_locate_bitrate", mUrlResult.maxSelectableBitrate / 1000);
            }
            // With multi-bitrate on, definition and bitrates come from the url result; otherwise
            // from the arguments further down, so each key is written by one branch only.
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.t("defn", mUrlResult.getDefn());
                params.s("width", mUrlResult.getWidth());
                params.s("height", mUrlResult.getHeight());
                // Url result bitrates are scaled by 1000 here, while the argument bitrates below
                // are sent as given.
                params.s("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.s("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.q(isCache, "hit_cache");
        params.s("endpoint_index", endpointIndex);
        params.s("video_download_speed", videoDownloadSpeed);
        params.s("app_transfer_speed", appTransferSpeed);
        params.s("device_transfer_speed", deviceTransferSpeed);
        // definition
        if (playerInfo == null || !playerInfo.multiBitrateEnabled) {
            params.t("defn", defn);
            params.s("width", width);
            params.s("height", height);
            // Negative bitrate means unknown and is left out; zero is still sent.
            if (vbitrate >= 0) {
                params.s("vbitrate", vbitrate);
            }
            if (abitrate >= 0) {
                params.s("abitrate", abitrate);
            }
        }
        if (firstPkgCost > 0) {
            params.s("first_pkg_cost", firstPkgCost);
        }
        if (!TextUtils.isEmpty(txUuid)) {
            params.t("tx_uuid", txUuid);
        }
        if (userPlayingTime >= 0) {
            params.s("user_playing_time", userPlayingTime);
        }
        // Same speed as video_download_speed, repeated under bandwidth only when positive.
        if (videoDownloadSpeed > 0) {
            params.s("bandwidth", videoDownloadSpeed);
        }
        // video duration
        if (duration >= 0) {
            params.s("duration", duration);
        }
        // codec
        if (!TextUtils.isEmpty(codec)) {
            params.t("codec", codec);
        }
        // fps
        if (fps > 0) {
            // Fractional fps is truncated, e.g. 29.97 is sent as 29.
            params.s("fps", (int) fps);
        }
        if (processCpuPayload > 0) {
            params.s("process_cpu_payload", processCpuPayload);
        }
        if (processMemory > 0) {
            params.s("process_memory", processMemory);
        }
        if (machineMemory > 0) {
            params.s("machine_memory", machineMemory);
        }
        // Zero is a valid temperature, so only negatives are dropped.
        if (cpuTemperature >= 0) {
            params.s("cpu_temperature", cpuTemperature);
        }
        if (vodCommon != null) {
            // Nested as a serialized object under vod_common; its traceId is also passed
            // separately below.
            params.p(gson.s(vodCommon), "vod_common");
        }
        params.t("spcdn_labels", spcdnLabels);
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
            params.t("stream_evt", streamEvt);
        }
        if (mUrlResult != null) {
            params.t("video_url", mUrlResult.getUrl());
            params.t("format", mUrlResult.getFormatByString());
            params.t("vid", mUrlResult.getVid());
        }
        params.s("duration", duration);
        params.s("error_code", errorCode);
        params.t("error_message", errorMsg);
        params.q(isCache, "hit_cache");
        params.t("codec", codec);
        params.s("endpoint_index", endpointIndex);
        if (vodCommon != null) {
            params.p(gson.s(vodCommon), "vod_common");
        }
        params.t("spcdn_labels", spcdnLabels);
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
            params.t("video_url", mUrlResult.getUrl());
            params.t("format", mUrlResult.getFormatByString());
            params.t("vid", mUrlResult.getVid());
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.s("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.s("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.s("start_pull_time", startPullTime);
        params.s("first_frame_time", firstframeStamp);
        params.q(isCache, "hit_cache");
        params.q(isPreLoad, "is_preload");
        params.s("endpoint_index", endpointIndex);
        if (vodCommon != null) {
            params.p(gson.s(vodCommon), "vod_common");
        }
        params.t("spcdn_labels", spcdnLabels);
        params.t("surface_type", surfaceType);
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
        params.s("duration", duration);
        if (mUrlResult != null) {
            params.t("video_url", mUrlResult.getUrl());
            params.t("format", mUrlResult.getFormatByString());
            params.t("vid", mUrlResult.getVid());
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.s("vbitrate", mUrlResult.getVbitrate() / 1000);
                params.s("abitrate", mUrlResult.getAbitrate() / 1000);
            }
        }
        params.q(isCache, "hit_cache");
        params.s("video_download_speed", videodownloadSpeed);
        params.s("endpoint_index", endpointIndex);
        // Writes server_ip and app_transfer_speed through a shared helper.
        JsonPropertyHelper.addStringAndLong(params, "server_ip", ip, appTransferSpeed, "app_transfer_speed");
        params.s("device_transfer_speed", deviceTransferSpeed);
        // room_id is sent as a string.
        params.t("room_id", String.valueOf(room_id));
        if (vodCommon != null) {
            params.p(gson.s(vodCommon), "vod_common");
        }
        params.t("spcdn_labels", spcdnLabels);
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
        params.s("action", action);
        if (mUrlResult != null) {
            params.t("video_url", mUrlResult.getUrl());
            params.t("format", mUrlResult.getFormatByString());
            params.t("vid", mUrlResult.getVid());
            // 上报 bandwidth_window
            if (mUrlResult.estimatedBandwidth > 0) {
                params.s("bandwidth_window", mUrlResult.estimatedBandwidth);
            }
            // 上报 max_locate_bitrate
            if (mUrlResult.maxSelectableBitrate > 0) {
                params.s("max_locate_bitrate", mUrlResult.maxSelectableBitrate / 1000);
            }
            if (playerInfo != null && playerInfo.multiBitrateEnabled) {
                params.t("defn", mUrlResult.getDefn());
                params.s("width", mUrlResult.getWidth());
                params.s("height", mUrlResult.getHeight());
            }
        }
        params.s("error_code", errorCode);
        params.t("error_message", errorMsg);
        params.q(isCache, "hit_cache");
        params.s("endpoint_index", endpointIndex);
        if (!TextUtils.isEmpty(codec)) {
            params.t("codec", codec);
        }
        if (playerInfo == null || !playerInfo.multiBitrateEnabled) {
            params.t("defn", defn);
            params.s("width", width);
            params.s("height", height);
        }
        if (vodCommon != null) {
            params.p(gson.s(vodCommon), "vod_common");
        }
        params.t("spcdn_labels", spcdnLabels);
        String traceId = vodCommon != null ? vodCommon.traceId : null;
        String sessionId = (playerInfo != null ? playerInfo.getSessionId() : "");
        String paramsStr = params.toString();
        com.dalveren.sz.mmsplayer.player.exoplayer.utils.ReportUtils.reportEvent(logInstanceId, 10021, sessionId, traceId, paramsStr, sceneId);
    }
}
