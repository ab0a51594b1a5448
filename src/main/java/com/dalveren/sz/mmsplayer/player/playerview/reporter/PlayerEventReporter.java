package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.sz.loadtask.bandwidth.BandwidthMeter;
import com.dalveren.sz.loadtask.datasource.DataSourceMonitor;
import com.dalveren.sz.mmsplayer.MmsPlayerContext;
import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.PlayerException;
import com.dalveren.sz.mmsplayer.player.common.PlayerReporter;
import com.dalveren.sz.mmsplayer.player.exoplayer.config.BandwidthCache;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerview.SceneUtil;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FirstFrameEventTimestamp;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.PlayerEventData;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.RenderInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuMonitor;
import com.dalveren.sz.mmsplayer.util.HostIpResolver;
import com.dalveren.sz.mmsplayer.util.TimeUtil;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;
import com.dalveren.sz.mmsplayercommon.util.RenderModelRegistry;
import com.dalveren.sz.mmsplayercommon.util.ScreenUtil;
import com.dalveren.sz.mmsplayercommon.util.TaskScheduleUtil;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracks one player's playback for reporting. It turns player callbacks into network, play-state,
 * error and performance events, and keeps the per-session timing, lag and addition-info data those
 * events carry.
 */
public class PlayerEventReporter {
    // 卡顿的最小时长
    private static final int BUFFER_DURATION_THRESHOLD = 50;
    public final String logTag;
    public final PlayerReporter player;
    public final PlayerReporterApi eventReporter = new PlayerReporterImpl();
    public final VodCommon commonData = new VodCommon();
    public long lastPlayTime = -1;
    public FirstFrameEventTimestamp timestamps = new FirstFrameEventTimestamp();
    public Map<String, Long> playStats;
    public final Bundle additionInfo = new Bundle();
    public int viewWidth = -1, viewHeight = -1;
    public boolean isPendingFirstFrame = false;
    public final SingleUrlTracker singleUrlTracker = new SingleUrlTracker();
    public int startPlayCost;
    public int userPlayedPosition = 0;

    /**
     * 需要算进去的卡顿总时长
     */
    public long totalLagDuration = 0L;

    /**
     * 卡顿次数
     */
    public int lagCount = 0;
    public boolean isReadyPending;
    public final PlayerEventData eventData = new PlayerEventData();

    public final boolean useCoreFirstFrame = CloudConfig.config != null && CloudConfig.config.useCoreFirstFrame;

    public PlayerEventReporter(@NonNull PlayerReporter player) {
        this.player = player;
        this.logTag = "PlayerReporterStateV2@" + player.hashCode();
    }

    public static class DataReadTimestamps implements DataSourceMonitor.Listener {
        public long prepareDataReadEnd = -1;
        public long playRequestStart = -1;
        public long playDataReadBegin = -1;
    }

    public final DataReadTimestamps loadTimestamps = new DataReadTimestamps();

    public final void onPlayerStateReady() {
        if (isReadyPending) {
            // Despite its name, this is the time spent buffering, from bufferingStartTime to now,
            // in uptime milliseconds. Example: buffering starts at 10_000 and ready arrives at
            // 10_350, so the value is 350.
            int videoDownloadSpeed     = (int)(SystemClock.uptimeMillis() - bufferingStartTime);
            refreshPlayerData();
            // Stalls shorter than BUFFER_DURATION_THRESHOLD or longer than 60 s are left out of
            // the lag totals. The network event below still reports them.
            if (videoDownloadSpeed >= BUFFER_DURATION_THRESHOLD && videoDownloadSpeed <= 60_000) {
                totalLagDuration += videoDownloadSpeed;
                lagCount++;
            }
            // 加上首包耗时
            int loadingCost = (int) firstPkgCost;

            ((PlayerReporterImpl)eventReporter)
                    .reportNetworkState(
                            videoDownloadSpeed,
                            getBandwidthKbps(),
                            -1,
                            -1,
                            loadingCost,
                            1,
                            null);

            LogUtil.info(
                    logTag,
                    "#onPlayerStateReady lagDuration=loadingCost="
                            + videoDownloadSpeed
                            + "ms"
                            + " videoDownloadSpeed:"
                            + getBandwidthKbps()
                            + "kbps"
                            + " serverIp:"
                            + commonData.cdnServerIp
                            + " firstPkgCost:"
                            + connectCost
                            + "ms");
            // These are cleared only after the report. That way a repeated ready callback, for
            // example from onPlayerPrepared or onEndPlayEvent, reports this buffering period at
            // most once.
            isReadyPending = false;
            // The -1 marks that no first-packet cost is pending, so a later ready callback does
            // not report this value again.
            firstPkgCost = -1;
        }
    }

    public final void reportSingleUrlTrack() {
        boolean shouldSendEvent = false;
        // Moving state from 2 to 3 makes this report fire at most once per tracker. The move
        // happens even when the event is then suppressed by requestCount or the cloud flag.
        if (singleUrlTracker.state == 2 && singleUrlTracker.ready) {
            singleUrlTracker.state = 3;
            shouldSendEvent = singleUrlTracker.requestCount > 0
                    && (CloudConfig.config != null ? CloudConfig.config.shouldTrackSingleUrlEvent : false);
        }
        if (shouldSendEvent) {
            refreshPlayerData();

            long userPlayingDuration = 0;
            // The duration stays 0 unless both timestamps exist and are in order, so a missing or
            // reversed clock never gives a negative cost.
            if (singleUrlTracker.startTime != -1
                    && singleUrlTracker.firstFrameTime > singleUrlTracker.startTime) {
                userPlayingDuration =
                        (int) (singleUrlTracker.firstFrameTime - singleUrlTracker.startTime);
            }

            int setupDemuxerDuration = 0;

            if (singleUrlTracker.demuxerSetupTime != -1
                    && singleUrlTracker.startTime != -1
                    && singleUrlTracker.demuxerSetupTime > singleUrlTracker.startTime) {
                setupDemuxerDuration =
                        (int) (singleUrlTracker.demuxerSetupTime - singleUrlTracker.startTime);
            }

            ((PlayerReporterImpl)eventReporter)
                    .reportPlayState(
                            13,
                            -1,
                            -1,
                            null,
                            this.hasAudio,
                            (int) bufferDuration,
                            this.videoType,
                            this.networkType,
                            (int) userPlayingDuration,
                            singleUrlTracker.firstFrameTime,
                            setupDemuxerDuration,
                            this.cacheSize,
                            -1,
                            singleUrlTracker.getDuration());
        }
    }

    public final void onIsPlayingChanged(boolean isPlaying) {
        // Runs once per pending first frame. It fires when a first-frame time is known or playback
        // has started, and clearing isPendingFirstFrame first stops repeat reports.
        if ((firstFrameTime != -1 || isPlaying) && isPendingFirstFrame) {
            isPendingFirstFrame = false;
            refreshPlayerData();

            int playToFirstFrameCost = 0;
            // Stays 0 when the play action time is unset (-1) or comes after the first frame.
            if (firstFrameTime > timestamps.actionPlayTime && timestamps.actionPlayTime != -1) {
                playToFirstFrameCost =
                        (int) (firstFrameTime - timestamps.actionPlayTime);
            }
            int isAutoPlay = this.isAutoPlay ? 1 : 0;
            long cost = -1;
            long currentTime = firstFrameTime;
            // The total cost stays -1 unless startTime is set (> 0) and the first frame came after
            // it.
            if (currentTime - startTime > 0 && startTime > 0) {
                cost = currentTime - startTime;
            }
            ((PlayerReporterImpl)eventReporter)
                    .reportPlayState(
                            3,
                            -1,
                            -1,
                            null,
                            this.hasAudio,
                            (int) bufferDuration,
                            this.videoType,
                            this.networkType,
                            playToFirstFrameCost,
                            currentTime,
                            startPlayCost,
                            this.cacheSize,
                            isAutoPlay,
                            cost);

            LogUtil.info(
                    logTag,
                    "#onIsPlayingChangedTrue"
                            + " playToFirstFrameCost:"
                            + playToFirstFrameCost
                            + "ms,"
                            + " playToFirstFrameCost is"
                            + " valid:"
                            + (firstFrameTime != -1)
                            + ","
                            + " startPlayCost:"
                            + startPlayCost
                            + "ms");
        }
    }

    public final void addViewSizeInfo() {
        // The view size is recorded only once per reporter. Later calls return early even if the
        // view is resized.
        if (additionInfo.containsKey("viewWH")) {
            return;
        }
        // Without both dimensions, the size and the width and height ratios below would mean
        // nothing.
        if (viewWidth == -1 || viewHeight == -1) {
            // 不然下面无意义
            return;
        }

        Bundle wh = new Bundle();
        wh.putInt("width", viewWidth);
        wh.putInt("height", viewHeight);
        int screenWidth      = ScreenUtil.getScreenSize(MmsPlayerContext.getContext()).x;

        int screenHeight = ScreenUtil.getScreenSize(MmsPlayerContext.getContext()).y;
        LogUtil.debug(
                logTag + " #checkViewSizeAddToPlayerAdditionInfo screenWidth=" + screenWidth + ", screenHeight=" + screenHeight);

        // A zero screen size would divide by zero, so the ratios are left out. Ratios are rounded
        // to two decimals. Example: a view 540 wide on a 1080-wide screen gives rateW 0.5.
        if (screenWidth != 0 && screenHeight != 0) {
            float rateW = Math.round(((float) viewWidth / screenWidth) * 100) / 100.0f;
            float rateH = Math.round(((float) viewHeight / screenHeight) * 100) / 100.0f;

            wh.putFloat("rateW", rateW);
            wh.putFloat("rateH", rateH);
        }
        additionInfo.putBundle("viewWH", wh);

        if (ConfigUtil.indexOfRenderModel(renderModel)
                > -1) {
            additionInfo.putInt(
                    "render_model",
                    RenderModelRegistry.getInstance()
                            .getCode(String.valueOf(renderModel)));
        }
    }

    /**
     * Returns -1 when there is no URL or no bandwidth record for it. The long bitrate is narrowed
     * to int.
     */
    public final int getCachedMinBitrate() {
        if (commonData.url != null) {
            BandwidthCache.Record record =
                    BandwidthCache.getInstance().getRecord(commonData.url);
            if (record != null) {
                return (int) record.minBitrate;
            }
        }
        return -1;
    }

    public final int getCachedMaxBitrate() {
        if (commonData.url != null) {
            BandwidthCache.Record record =
                    BandwidthCache.getInstance().getRecord(commonData.url);
            if (record != null) {
                return (int) record.maxBitrate;
            }
        }
        return -1;
    }

    /**
     * Uses the first-frame time when it follows startTime. Otherwise it falls back to elapsed time
     * up to now, so an unfinished start still reports how long it has waited. It returns -1 when
     * startTime is unset.
     */
    public final long getFirstFrameCost() {
        // Calculate first frame cost only if start-time is valid
        long firstFrameCost = -1;
        if (startTime > 0) {
            if ((firstFrameTime - startTime) > 0) {
                firstFrameCost = firstFrameTime - startTime;
            } else if (TimeUtil.currentMillis() > startTime) {
                firstFrameCost = TimeUtil.currentMillis() - startTime;
            }
        }
        return firstFrameCost;
    }

    /**
     * Runs r while commonData.playerAdditionInfo temporarily holds addition info plus per-speed
     * play time. The finally block restores the previous value even if r throws.
     */
    public final void runWithSpeedStats(Runnable r) {
        ArrayList<Map<String, Number>> speedStats = new ArrayList<>();
        // Work on a copy so the player's own map is left untouched.
        Map<Float, Long> speedMap = new LinkedHashMap<>(player.speedMap);
        // A non-negative speedStartUptime means a speed segment is still running. Its elapsed time
        // is added to the current speed's total in the copy, for this report only. Example: 3000
        // ms already at 1.5x plus 2000 ms running gives 5000.
        if (player.speedStartUptime >= 0) {
            long deltaMs     = SystemClock.uptimeMillis() - player.speedStartUptime;

            if (deltaMs > 0) {
                float speed = player.playParams.playbackSpeed;
                Long existingMs = speedMap.get(speed);
                speedMap.put(speed, (existingMs != null ? existingMs : 0L) + deltaMs);
            }
        }
        for (Map.Entry<Float, Long> entry : speedMap.entrySet()) {
            Map<String, Number> speedData = new HashMap<>();
            speedData.put("speed", entry.getKey());
            speedData.put("play_ms", entry.getValue());
            speedStats.add(speedData);
        }

        Bundle bundle = new Bundle(additionInfo);
        bundle.putSerializable("speed_stats", speedStats);
        String oldPlayerAdditionInfo = commonData.playerAdditionInfo;
        try {
            commonData.playerAdditionInfo = SceneUtil.toJson(bundle).toString();
            r.run();
        } finally {
            commonData.playerAdditionInfo = oldPlayerAdditionInfo;
        }
    }

    /**
     * Converts bytes per second to kilobits per second using integer division. Example: 128000 B/s
     * × 8 / 1024 = 1000 kbps.
     */
    public final int getBandwidthKbps() {
        return BandwidthMeter.getInstance(MmsPlayerContext.getContext()).getBytesPerSecond() * 8 / 1024;
    }

    /**
     * Pulls the latest decoder, fps, CDN and load details from the underlying player into
     * commonData and additionInfo, then re-serializes additionInfo. Any throwable is logged and
     * swallowed, so a reporting failure never reaches playback.
     */
    public final void refreshPlayerData() {
        try {
            BasePlayer p =
                    player.exoPlayerHolder != null
                            ? player.exoPlayerHolder.player
                            : null;
            // The live-player branch copies only properties of the expected type. A missing or
            // wrongly typed property leaves the previous value in place.
            if (p instanceof LivePlayer) {
                LivePlayer lp = (LivePlayer) p;
                Object value = lp.getProperty("decode_method");
                if (value instanceof Integer) {
                    commonData.decodeMethod = (Integer) value;
                }
                value = lp.getProperty("player_addition_info");
                if (value instanceof Bundle) {
                    additionInfo.putAll((Bundle) value);
                }
                value = lp.getProperty("render_fps");
                if (value instanceof Float) {
                    commonData.renderFps = (Float) value;
                }
                value = lp.getProperty("decode_fps");
                if (value instanceof Float) {
                    commonData.decodeFps = (Float) value;
                }
                value = lp.getProperty("spcdn_labels");
                if (value instanceof String) {
                    commonData.spcdnLabels = (String) value;
                }

                value = lp.getProperty("video_data_offset");
                if (value instanceof Integer) {
                    additionInfo.putInt("video_data_offset", (int) value);
                }

                value = lp.getProperty("audio_data_offset");
                if (value instanceof Integer) {
                    additionInfo.putInt("audio_data_offset", (int) value);
                }
            } else {
                RenderInfo renderInfo = null;
                if (player.hasActivePlayer()) {
                    LivePlayer corePlayer =
                            (LivePlayer) player.exoPlayerHolder.player;
                    renderInfo = corePlayer.renderInfo;
                }
                if (renderInfo != null) {
                    // A paused player reports a render fps of 0 instead of the last measured rate.
                    if (player.isPlaying()) {
                        commonData.renderFps = renderInfo.fps;
                    } else {
                        commonData.renderFps = 0f;
                    }
                }
            }
            // This overwrites any spcdn_labels value taken from the live player just above.
            commonData.spcdnLabels = player.getCurrentFormat();
            commonData.downloadTraceId =
                    player.hasActivePlayer()
                            ? ((LivePlayer) player.exoPlayerHolder.player)
                            .loadInfo
                            != null
                            ? ((LivePlayer) player.exoPlayerHolder.player)
                            .loadInfo
                            .traceInfo.traceId
                            : null
                            : null;
            Object o = player.hasActivePlayer()
                    ? ((LivePlayer) player.exoPlayerHolder.player).loadInfo != null ? ((LivePlayer) player.exoPlayerHolder.player).loadInfo.extras.get("redirect_count") : null
                    : null;
            // A missing or non-Integer redirect count is reported as 0.
            commonData.redirectCount = o instanceof Integer ? (Integer) o : 0;
            commonData.viaType = player.hasActivePlayer()
                    ? ((LivePlayer) player.exoPlayerHolder.player).loadInfo != null ? ((LivePlayer) player.exoPlayerHolder.player).loadInfo.viaType : 0
                    : 0;
            additionInfo.putLong("cache_size", this.cacheSize);
            // Must run last so the JSON includes the cache_size and any properties merged above.
            commonData.playerAdditionInfo = SceneUtil.toJson(additionInfo).toString();
        } catch (Throwable e) {
            LogUtil.logException("maybeRefreshData", e);
        }
    }

    /**
     * Sends the end-of-session events. Which ones depend on playerState: 20 reports a cancel, 30
     * reports a success, and any other state simply moves to 40. Single-URL preload reporting and
     * the URL's bandwidth record are handled either way.
     */
    public final void onEndPlayEvent() {
        // The CPU ratio is read before lastResetTime is moved, so it covers the period that just
        // ended. Resetting then starts the next measurement window.
        double cpuRatio = CpuMonitor.getInstance().getCpuRatio();
        // reset for continue
        CpuMonitor performanceMonitor = CpuMonitor.getInstance();
        performanceMonitor.lastResetTime = SystemClock.uptimeMillis();
        double memoryRatio = performanceMonitor.memoryRatio;

        addViewSizeInfo();

        refreshPlayerData();
        // add first frame event data
        additionInfo.putLong("first_play_click", timestamps.firstPlayTime);
        additionInfo.putLong(
                "prepare_data_read_end",
                loadTimestamps.prepareDataReadEnd);
        additionInfo.putLong(
                "play_request_start",
                loadTimestamps.playRequestStart);
        additionInfo.putLong(
                "play_data_read_begin",
                loadTimestamps.playDataReadBegin);
        // Re-serializes additionInfo so the timestamps added above are part of the reported JSON.
        commonData.playerAdditionInfo = SceneUtil.toJson(additionInfo).toString();
        MmsInfoLogger.log(
                logTag,
                "NewRequestStrategy， "
                        + "#onEndPlayEvent, playerAdditionInfo ="
                        + commonData.playerAdditionInfo);
        if (ConfigUtil.shouldFlushReadyOnEnd()) {
            onPlayerStateReady();
        }
        // 20 is FIRST_LOADING. Ending here means playback stopped before the first frame, so it
        // reports a cancel and moves to 32.
        if (playerState == 20) {
            playerState = 32;
            int isAutoPlay = this.isAutoPlay ? 1 : 0;
            int startPlayingCost = timestamps.actionPlayTime > 0
                    ? (int) (TimeUtil.currentMillis() - timestamps.actionPlayTime)
                    : -1;

            long firstFrameCost = 0L;
            // The cost stays 0 unless the play action time is set and the first frame came after
            // it.
            if (timestamps.actionPlayTime > 0 && firstFrameTime > timestamps.actionPlayTime) {
                firstFrameCost = firstFrameTime - timestamps.actionPlayTime;
            }
            ((PlayerReporterImpl)eventReporter)
                    .reportPlayState(
                            7,
                            -1,
                            -1,
                            null,
                            this.hasAudio,
                            (int) bufferDuration,
                            this.videoType,
                            this.networkType,
                            (int) firstFrameCost,
                            firstFrameTime,
                            startPlayingCost,
                            this.cacheSize,
                            isAutoPlay,
                            getFirstFrameCost());

            PerformanceReportTask performanceReportTask =
                    new PerformanceReportTask(this, cpuRatio, memoryRatio);
            runWithSpeedStats(performanceReportTask);
            LogUtil.info(logTag, "#onEndPlayEvent Cancel.");

        } else if (playerState == 30) {
            playerState = 40;

            long watchTimeMillis;
            if (player.playingSinceMillis != 0L) {
                watchTimeMillis = System.currentTimeMillis() - player.playingSinceMillis + player.playedDurationMillis;
            } else {
                watchTimeMillis = player.playedDurationMillis;
            }
            // Sends any pending first-frame report before the session-end status.
            onIsPlayingChanged(true);

            PlayStatusReportTask playStatusReportTask =
                    new PlayStatusReportTask(this, cpuRatio, memoryRatio, watchTimeMillis);
            runWithSpeedStats(playStatusReportTask);
            LogUtil.info(
                    logTag,
                    "#onEndPlayEvent Success. userPlayedPosition:"
                            + userPlayedPosition
                            + "ms userPlayingDuration:"
                            + watchTimeMillis
                            + "ms");

        } else {
            playerState = 40;
        }

        // A preload (state 1) that was neither reported nor finished is reported once.
        // preloadReported is set before sending, so it stays at one report.
        boolean shouldSendEvent = singleUrlTracker.state == 1
                && !singleUrlTracker.preloadReported
                && !singleUrlTracker.preloadFinished
                && (CloudConfig.config != null ? CloudConfig.config.shouldTrackSingleUrlEvent : false);
        if (shouldSendEvent) {
            singleUrlTracker.preloadReported = true;
            ((PlayerReporterImpl)eventReporter)
                    .reportPlayState(
                            10,
                            -1,
                            -1,
                            null,
                            this.hasAudio,
                            (int) bufferDuration,
                            this.videoType,
                            this.networkType,
                            -1,
                            -1,
                            this.startPlayCost,
                            this.cacheSize,
                            -1,
                            singleUrlTracker.getDuration());
        }

        if (commonData.url != null) {
            // Drops this URL's bandwidth record once the session ends.
            BandwidthCache.getInstance().urlRecords.remove(commonData.url);
        }
    }

    /**
     * Errors in PRECONNECTING (10) or at or after 31 are grouped as preload errors, and loading or
     * playing states (20 to 30) as network errors. States below 10 and 11 to 19 report nothing.
     */
    public void onPlayerError(PlayerException exception) {
        if (playerState == 10
                || playerState >= 31) {
            if (playerState >= 31) {
                LogUtil.info(
                        logTag,
                        "onPlayerError, mState = "
                                + playerState
                                + ", errorMsg = "
                                + exception.errorMessage);
            }
            reportPlayerError(exception, "PRE_LOADING_ERR");
        } else if (playerState >= 20) {
            reportPlayerError(exception, "PLAY_ERR_NET_DISCONNECT");
        }
    }

    public void onPlayerWarning(int code, int e_causeCode, String message) {
        boolean playWhenReady = player.playWhenReady;
        int trackerState = this.singleUrlTracker.state;
        // While the tracker is in state 2 and the player is set to play when ready, 4 is reported
        // in place of the tracker state.
        int autoPlay = trackerState == 2 && playWhenReady ? 4 : trackerState;
        ((PlayerReporterImpl)eventReporter)
                .reportError(
                        -1,
                        code,
                        "WARNING",
                        e_causeCode,
                        autoPlay,
                        message);
        LogUtil.info(
                logTag,
                "#onPlayerWarning, error_code:"
                        + code
                        + ", cause_code:"
                        + e_causeCode
                        + ", error_message:"
                        + message);
    }

    public void onPlayerPrepared(boolean preLoad) {
        // When no connect cost was recorded, it is taken as the delay from startTime to the first
        // bandwidth sample for this URL. It is set only when that sample time is positive.
        if (connectCost == -1 && commonData.url != null) {
            long bandwidthSampleStartTime = -1;
            BandwidthCache.Record record =
                    BandwidthCache.getInstance().getRecord(commonData.url);
            if (record != null) {
                bandwidthSampleStartTime = record.sampleStartTime;
            }
            if (bandwidthSampleStartTime > 0) {
                connectCost = bandwidthSampleStartTime - startTime;
            }
        }
        onPlayerStateReady();
    }

    /**
     * Copies the live player's first-frame stage timestamps. Only Long values are taken, and
     * missing ones keep their previous value.
     */
    public final void refreshLiveTimestamps() {
        BasePlayer p =
                player.exoPlayerHolder != null
                        ? player.exoPlayerHolder.player
                        : null;
        if (p instanceof LivePlayer) {
            LivePlayer lp = (LivePlayer) p;
            Object value = lp.getProperty("dns_start_time");
            if (value instanceof Long) {
                timestamps.dnsStartTime = (long) value;
            }
            value = lp.getProperty("dns_end_time");
            if (value instanceof Long) {
                timestamps.dnsEndTime = (long) value;
            }
            value = lp.getProperty("first_video_pkg_time");
            if (value instanceof Long) {
                timestamps.firstVideoPkgTime = (long) value;
            }
            value = lp.getProperty("first_audio_pkg_time");
            if (value instanceof Long) {
                timestamps.firstAudioPkgTime = (long) value;
            }
            value = lp.getProperty("start_dec_first_video_frame_time");
            if (value instanceof Long) {
                timestamps.startDecodeFirstVideoFrameTime = (long) value;
            }

            value = lp.getProperty("start_dec_first_audio_frame_time");
            if (value instanceof Long) {
                timestamps.startDecodeFirstAudioFrameTime = (long) value;
            }

            value = lp.getProperty("start_render_first_video_frame_time");
            if (value instanceof Long) {
                timestamps.startRenderFirstVideoFrameTime = (long) value;
            }

            value = lp.getProperty("start_render_first_audio_frame_time");
            if (value instanceof Long) {
                timestamps.startRenderFirstAudioFrameTime = (long) value;
            }

            value = lp.getProperty("start_setup_player_time");
            if (value instanceof Long) {
                timestamps.startSetupPlayerTime = (long) value;
            }

            value = lp.getProperty("start_setup_demuxer_time");
            if (value instanceof Long) {
                timestamps.startSetupDemuxerTime = (long) value;
            }

            value = lp.getProperty("coreplayer_cacheio_open_time");
            if (value instanceof Long) {
                timestamps.cacheIoOpenTime = (long) value;
            }

            value = lp.getProperty("coreplayer_cacheio_open_complete_time");
            if (value instanceof Long) {
                timestamps.cacheIoOpenCompleteTime = (long) value;
            }

            value = lp.getProperty("avformat_open_time");
            if (value instanceof Long) {
                timestamps.avformatOpenTime = (long) value;
            }

            value = lp.getProperty("demuexer_open_time");
            if (value instanceof Long) {
                timestamps.demuxerOpenTime = (long) value;
            }

            value = lp.getProperty("dec_first_video_frame_done_time");
            if (value instanceof Long) {
                timestamps.decFirstVideoFrameDoneTime = (long) value;
            }

            value = lp.getProperty("video_decoder_prepare_time");
            if (value instanceof Long) {
                timestamps.videoDecoderPrepareTime = (long) value;
            }

            value = lp.getProperty("video_decoder_ready_time");
            if (value instanceof Long) {
                timestamps.videoDecoderReadyTime = (long) value;
            }
        }
    }

    public final void reportPlayerError(PlayerException e, String errorGroup) {
        refreshPlayerData();

        int errorCode = e.errorCode;
        int causeCode = e.causeCode;
        String errorMessage = e.errorMessage;
        boolean playWhenReady = player.playWhenReady;
        int trackerState = this.singleUrlTracker.state;
        int autoPlay = trackerState == 2 && playWhenReady ? 4 : trackerState;

        ((PlayerReporterImpl)eventReporter)
                .reportError(
                        -1, errorCode, errorGroup, causeCode, autoPlay, errorMessage);
        LogUtil.error( logTag
                        + " #reportPlayerError "
                        + "urlIndex:"
                        + commonData.urlIndex
                        + " url:"
                        + commonData.url
                        + " errorCode:"
                        + e.originalCode
                        + " errorMsg:"
                        + e.originalMessage);
    }

    /**
     * Resolving the host IP happens on a background task only when the URL changes, so repeated
     * calls with the same URL do no work.
     */
    public void updateUrl(int urlIndex, String url) {
        if (!TextUtils.equals(commonData.url, url)) {
            HostIpResolver resolver = new HostIpResolver(url);
            TaskScheduleService service = TaskScheduleUtil.getService();
            if (service != null) {
                service.execute(ScheduleType.NET, "MMSReport_ParseIpForUrl", resolver);
            } else {
                ThreadKit.getInstance().execute(resolver);
            }
            commonData.url = url;
            commonData.urlIndex = urlIndex;
        }
    }

    public long firstFrameTime, startTime, lastRealPlayTime, lastNetworkEventTime, bufferDuration;
    public int rebufferCount;
    public long connectCost;
    public long firstPkgCost; // 首包耗时
    public boolean isAutoPlay, hasAudio;
    public int videoType, networkType, renderModel;
    public long cacheSize;
    public boolean isReadyFlag;
    public String reportTag;
    public boolean isLagging;
    public long bufferingStartTime;
    /**
     * The state moves forward through these values. 32 marks a cancelled first load, and
     * onPlayerError treats 31 and above as ended.
     */
    public int playerState = 0; // 0IDLE, 10PRECONNECTING, 20FIRST_LOADING, 30PLAY_STATUS, 40DESTROYED
    public boolean isStarted = false;
    public boolean isPaused = false;
    @NonNull public String renderViewType = "texture_view";
    public String lastErrorMsg = null;
}
