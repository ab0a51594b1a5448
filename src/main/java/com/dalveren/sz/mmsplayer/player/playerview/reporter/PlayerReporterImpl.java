package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FirstFrameEventTimestamp;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.strategy.util.PrefetchInfoCache;
import com.dalveren.sz.mmsplayer.util.DeviceScoreScheduler;
import com.dalveren.sz.mmsplayer.util.PageNameUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsSharedPrefs;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds report events on the calling thread, attaches the VodCommon snapshot, and hands sending
 * to ReportExecutor.
 */
public class PlayerReporterImpl implements PlayerReporterApi {
    public int bufferedFirstFrameCost = -1;
    public int bufferedFirstPkgCost = -1;
    public boolean errorFlag;
    public final com.google.gson.Gson gson = new com.google.gson.Gson();
    public int instanceId;
    public PlayerInfo playerInfo;
    public int sceneId;
    public VodCommon vodCommon;

    @Override
    public void reportError(int i, int i2, String str, int i3, int i4, String str2) {
        String traceKey;
        PlayerInfo playerInfo = this.playerInfo;
        if (playerInfo == null) {
            traceKey = "";
        } else {
            traceKey = playerInfo.getTraceKey();
        }
        // This updates VodCommon before it is serialized, so each event carries the current device
        // score, CDN IP and prefetch info.
        updateVodCommonData();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            // VodCommon is serialized now, on the calling thread, so later changes to it do not
            // reach an event that is already queued.
            event.add("vod_common", this.gson.toJsonTree(vodCommon));
        }
        ReportExecutor.submit(new StreamEventReportTask(this, event, str, i, i2, str2, i3, i4, traceKey));
    }

    @Override
    public void reportFirstFrame(long j, long j2, boolean z, boolean z2, String str, FirstFrameEventTimestamp firstFrameEventTimestamp, long j3) {
        String traceKey;
        PlayerInfo playerInfo = this.playerInfo;
        if (playerInfo == null) {
            traceKey = "";
        } else {
            traceKey = playerInfo.getTraceKey();
        }
        updateVodCommonData();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            event.add("vod_common", this.gson.toJsonTree(vodCommon));
        }
        ReportExecutor.submit(new FirstFrameReportTask(this, event, z2, j, j2, z, str, firstFrameEventTimestamp, j3, traceKey));
    }

    @Override
    public void reportNetworkState(int i, int i2, int i3, int i4, int i5, int i6, String str) {
        String traceKey;
        PlayerInfo playerInfo = this.playerInfo;
        if (playerInfo == null) {
            traceKey = "";
        } else {
            traceKey = playerInfo.getTraceKey();
        }
        updateVodCommonData();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            event.add("vod_common", this.gson.toJsonTree(vodCommon));
        }
        ReportExecutor.submit(new LagReportTask(this, i, event, i6, str, i2, i3, i4, i5, traceKey));
    }

    @Override
    public void reportPlayState(int i, int i2, int i3, String str, boolean z, int i4, int i5, int i6, int i7, long j, int i8, long j2, int i9, long j3) {
        String traceKey;
        int firstPkgCost;
        int firstFrameCost;
        // The error flag and the buffered costs are read and written together under the lock. Play
        // states 3, 6 and 7 set the flag, and nothing in this class clears it.
        synchronized (this) {
            if (i == 3 || i == 6 || i == 7) {
                this.errorFlag = true;
            }
            // Both buffered costs start at -1, so they stay -1 until something else in the program
            // sets them.
            firstPkgCost = this.bufferedFirstPkgCost;
            firstFrameCost = this.bufferedFirstFrameCost;
        }
        PlayerInfo playerInfo = this.playerInfo;
        if (playerInfo == null) {
            traceKey = "";
        } else {
            traceKey = playerInfo.getTraceKey();
        }
        updateVodCommonData();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            event.add("vod_common", this.gson.toJsonTree(vodCommon));
        }
        ReportExecutor.submit(new ErrorReportTask(this, event, i, z, i2, str, i4, i5, i6, j, i7, i8, j2, i9, j3, i3, firstPkgCost, firstFrameCost, traceKey));
    }

    @Override
    public void reportPlayingState(int action, int firstPkgCost, long userPlayingTime, int videoDownloadSpeed,
            int appTransferSpeed, int deviceTransferSpeed, androidx.core.util.Supplier<Double> processMemorySupplier,
            androidx.core.util.Supplier<Double> machineMemorySupplier, double processCpuPayload, double machineCpuPayload,
            double cpuTemperature, int bandwidthWindow, int maxLocateBitrate, long userPlayingDuration,
            long totalLagDuration, int lagCount) {
        String traceKey;
        PlayerInfo playerInfo = this.playerInfo;
        if (playerInfo == null) {
            traceKey = "";
        } else {
            traceKey = playerInfo.getTraceKey();
        }
        updateVodCommonData();
        com.google.gson.JsonObject event = new com.google.gson.JsonObject();
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            event.add("vod_common", this.gson.toJsonTree(vodCommon));
        }
        ReportExecutor.submit(new ActionEventTask(this, event, action, userPlayingTime, userPlayingDuration,
                firstPkgCost, videoDownloadSpeed, appTransferSpeed, deviceTransferSpeed, processMemorySupplier,
                machineMemorySupplier, processCpuPayload, machineCpuPayload, cpuTemperature, totalLagDuration,
                lagCount, bandwidthWindow, maxLocateBitrate, traceKey));
    }

    /**
     * Does nothing when VodCommon is null. Otherwise it updates the device score, CDN server IP
     * and, if empty, the prefetch info.
     */
    public final void updateVodCommonData() {
        VodCommon vodCommon = this.vodCommon;
        if (vodCommon != null) {
            AtomicBoolean scheduled = DeviceScoreScheduler.refreshing;
            String cachedScore = MmsSharedPrefs.INSTANCE.getString("mms_device_score");
            int cachedDeviceScore;
            // A missing or non-numeric cached score is stored as -1.
            if (cachedScore != null) {
                try {
                    cachedDeviceScore = Integer.parseInt(cachedScore);
                } catch (NumberFormatException e) {
                    LogUtil.logError("DeviceScoreCache", "Cannot read cached device score: " + e);
                    cachedDeviceScore = -1;
                }
            } else {
                cachedDeviceScore = -1;
            }
            String additionInfo = vodCommon.playerAdditionInfo;
            try {
                JSONObject json = new JSONObject();
                // Existing addition info is kept and only device_model_score is replaced. If that
                // text is not valid JSON, the exception is logged and the field is left as it was.
                if (!TextUtils.isEmpty(additionInfo)) {
                    json = new JSONObject(additionInfo);
                }
                json.put("device_model_score", cachedDeviceScore);
                vodCommon.playerAdditionInfo = json.toString();
            } catch (JSONException e) {
                LogUtil.logError("PlayerReporterImplV2", "Cannot add device score: " + e);
            }
            String url = vodCommon.url;
            Map<String, String> hostIpMap = PageNameUtil.hostIpMap;
            String host;
            String cdnServerIp;
            // A null URL, a URL with no host, or a host that has no map entry all clear
            // cdnServerIp to null.
            if (url != null && (host = Uri.parse(url).getHost()) != null) {
                cdnServerIp = hostIpMap.get(host);
            } else {
                cdnServerIp = null;
            }
            vodCommon.cdnServerIp = cdnServerIp;
            // Prefetch info is only filled once; after it is set, later calls keep it.
            if (TextUtils.isEmpty(vodCommon.prefetchInfo)) {
                String prefetchTraceId = null;
                PrefetchInfoCache instance = PrefetchInfoCache.getInstance();
                String vid = vodCommon.vid;
                String format = vodCommon.format;
                if (!TextUtils.isEmpty(vid) && !TextUtils.isEmpty(format)) {
                    // The cache key is vid and format joined by an underscore, for example "v1_2".
                    prefetchTraceId = instance.traceIdMap.get(vid + "_" + format);
                }
                if (!TextUtils.isEmpty(prefetchTraceId)) {
                    try {
                        vodCommon.prefetchInfo = new JSONObject().put("traceId", prefetchTraceId).toString();
                    } catch (Throwable th) {
                        LogUtil.logError("PlayerReporterImplV2", "updateVodCommonData, e = " + th.toString());
                    }
                }
            }
        }
    }
}
