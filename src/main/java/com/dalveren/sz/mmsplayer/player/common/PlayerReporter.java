package com.dalveren.sz.mmsplayer.player.common;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalveren.sz.downloadmanager.DownloadManager;
import com.dalveren.sz.downloadmanager.listener.DownloadTaskListener;
import com.dalveren.sz.livelogreport.deviceSchedule.DevicePlayScheduler;
import com.dalveren.sz.loadtask.info.LoadTaskInfo;
import com.dalveren.sz.loadtask.task.LoadTask;
import com.dalveren.sz.loadtask.utils.CollectionUtils;
import com.dalveren.sz.mmsplayer.network.NetworkChecker;
import com.dalveren.sz.mmsplayer.performance.PlayerPerformance;
import com.dalveren.sz.mmsplayer.player.MmsVideoPlayer;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerHolder;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerPool;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.ExoPlayerUtils;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerview.OnPlayerRecycleListener;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerCallback;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerStateUtils;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.exception.ErrorCodeMapper;
import com.dalveren.sz.mmsplayer.player.playerview.exception.SourceError;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.BufferingEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ClickPlayEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.EndEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ErrorEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayingEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportExecutor;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportFlushTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.SingleUrlTracker;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.StartPlayEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.StartTimerTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.StopEventTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VideoFormatTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VideoPlayReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VodEventReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VodEventReporterImpl;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VodReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.FirstFrameEventTimestamp;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.MediaFormatInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.ReportCommonInfo;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.data.VodCommon;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.BitrateUtils;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.ReportWorker;
import com.dalveren.sz.mmsplayer.strategy.StrategyTaskListener;
import com.dalveren.sz.mmsplayer.strategy.strategy.PreloadStrategy;
import com.dalveren.sz.mmsplayer.strategy.strategy.StrategyController;
import com.dalveren.sz.mmsplayer.strategy.taskinfo.TaskInfo;
import com.dalveren.sz.mmsplayer.strategy.taskinfo.VideoTaskInfo;
import com.dalveren.sz.mmsplayer.strategy.util.UrlInfoCache;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.dalveren.sz.mmsplayer.util.PlayerHandlerThread;
import com.dalveren.sz.mmsplayer.util.TimeUtil;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Base class for player reporters.
 * <p>
 * Subclasses implement {@link #startPlay()} to start playback.
 */
public abstract class PlayerReporter {
    public String sessionTag;
    public long stateTimeoutMs;
    public PlayerHolder exoPlayerHolder;
    public int playerState;
    public VideoPlayReporter playReporter;
    public long startTimeMs;
    public long lastUpdateMs;
    public boolean isEnded;
    public PlayerCallback playerCallback;
    public OnPlayerRecycleListener recycleListener;
    public long totalPlayingMs;
    public long playStartMs;
    public final VideoModel videoModel = new VideoModel();
    public final VodReporter videoReporter = new VodReporter(this);
    public long pendingSeekPosition = -1L;
    public int lastPlayerState = 0;
    public int businessState = 0;
    public boolean hasFadedIn = false;
    public long lastPositionMs = 0L;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerPool.Config decodeSettings = new PlayerPool.Config();
    public final Map<Float, Long> playbackSpeedDurations = new LinkedHashMap<>();
    public long speedStartUptime = -1L;
    public boolean isReleased = false;
    public boolean isAutoPlayEnabled = true;
    @NonNull
    public final PlayerCallbackDelegate callbackDelegate = new PlayerCallbackDelegate();
    public final PlayerPerformance performanceMonitor = new PlayerPerformance();

    public final MmsDataSource.Listener httpEventListener = new MmsDataSource.Listener() {
        @Override
        public void onStart() {}

        @Override
        public void onBufferedCost(int cost) {
            VodEventReporterImpl reporter = (VodEventReporterImpl) videoReporter.eventReporter;
            // Locks on the event reporter because onPlayUrlResult resets these same cost fields
            // under the same lock from another path.
            synchronized (reporter) {
                // Costs are frozen once an error has been flagged, and negative costs are ignored.
                if (!reporter.errorFlag && cost >= 0) {
                    // The first-package cost keeps only the first value after a reset to -1, while
                    // the first-frame cost is overwritten by each later value.
                    if (reporter.bufferedFirstPkgCost == -1) {
                        reporter.bufferedFirstPkgCost = cost;
                    }
                    reporter.bufferedFirstFrameCost = cost;
                }
            }
        }

        @Override
        public void onHttpSourceError(com.google.android.exoplayer2.upstream.i.d exception,
                @NonNull LoadTaskInfo.Request loadInfo) {
            videoReporter.updateUrl(loadInfo.urlIndex, loadInfo.url);
            if (exception == null) return;

            SourceError playerError;
            // Only causes of the upstream exception type carry a code field; any other cause is
            // logged and not reported as a playback error.
            if (exception.getCause() instanceof com.google.android.exoplayer2.upstream.e) {
                com.google.android.exoplayer2.upstream.e cause =
                        (com.google.android.exoplayer2.upstream.e) exception.getCause();
                playerError = new SourceError(cause.a, cause.getMessage());
            } else {
                playerError = null;
            }
            if (playerError != null) {
                videoReporter.reportError(playerError.type, playerError.code, playerError.message);
            } else {
                LogUtil.error("onHttpSourceError", exception);
            }
        }

        @Override
        public void onException(Exception exception) {}
    };

    // Ticks every 300ms to push playback progress
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Removes any pending copy before reposting, so a direct call never leaves two tickers
            // queued on the handler.
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(progressTicker, 300L);

            // When playerState is 3 and the cached setting is positive, progress comes from event
            // 2005 in onPlayEvent instead of from this ticker.
            if (playerState == 3) {
                // -2 marks the setting as not yet read; it is read from config once and cached,
                // with -1 as the default.
                if (ConfigUtil.useMmcProgress == -2) {
                    ConfigUtil.useMmcProgress = ConfigUtil.getInt("mms_use_mmc_progress", -1);
                }
                if (ConfigUtil.useMmcProgress > 0) {
                    return;
                }
            }

            int currentPos = (int) ((MmsVideoPlayer) PlayerReporter.this).getCurrentPosition();
            callbackDelegate.onProgress((int) ((MmsVideoPlayer) PlayerReporter.this).getDuration(), currentPos);

            VodReporter vidReporter = videoReporter;
            if (currentPos > vidReporter.maxPlayedPosition) {
                vidReporter.maxPlayedPosition = currentPos;
            }

            if (hasActivePlayer()) {
                BasePlayer player = exoPlayerHolder.player;
                // Positions are only pushed to the download manager for players that are not live
                // streams.
                if (!(player instanceof LivePlayer) || !((LivePlayer) player).isLive()) {
                    DownloadManager manager = DownloadManager.getInstance();
                    String downloadKey = ((LivePlayer) exoPlayerHolder.player).downloadKey;
                    long position = currentPos;
                    // The position is stored per download key even when no task listener is
                    // registered.
                    manager.playPositions.put(downloadKey, position);
                    if (manager.taskListener != null) {
                        LoadTask task = DownloadManager.getInstance().getTask(downloadKey);
                        if (task != null && !CollectionUtils.isEmpty(task.extras)) {
                            DownloadTaskListener listener = manager.taskListener;
                            String taskId = task.taskId;
                            PreloadStrategy strategy =
                                    ((StrategyTaskListener) listener).strategyManager.findStrategy(task.extras);
                            if (strategy != null) {
                                StrategyController controller = strategy.controller;
                                if (controller != null) {
                                    TaskInfo currentTask = controller.currentTask;
                                    if (currentTask != null && TextUtils.equals(taskId, currentTask.taskId)) {
                                        TaskInfo info = controller.currentTask;
                                        // Only task type 1 video tasks receive the play position
                                        // update, and only when the task is the controller's
                                        // current task.
                                        if (info instanceof VideoTaskInfo && info.taskType == 1) {
                                            ((VideoTaskInfo) controller.currentTask).playPosition = position;
                                            ((VideoTaskInfo) controller.currentTask).onPlayPositionUpdated();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    public boolean stateSettled = false;
    public final Runnable stateTimeoutTask = new StateTimeoutTask(this);

    public final OnPlayerRecycleListener recycleHandler = new OnPlayerRecycleListener() {
        @Override
        public void onPlayerRecycle(String reason) {
            // Clears every pending callback on this handler, which also stops the progress ticker
            // and the state timeout task.
            mainHandler.removeCallbacksAndMessages(null);

            // Progress is kept across recycling when either the screenshot-cover config or the
            // cloud flag asks to continue play; otherwise it restarts from 0.
            boolean shouldContinue = ConfigUtil.getInt("mms_enable_screenshot_cover", 0) > 0
                    || (CloudConfig.config != null
                    && CloudConfig.config.shouldContinuePlayAfterRecycle);

            if (!shouldContinue) {
                callbackDelegate.lastProgress = 0;
            }

            videoReporter.endSession();
            OnPlayerRecycleListener listener = recycleListener;
            if (listener != null) {
                listener.onPlayerRecycle(reason);
            }
        }
    };

    public final BasePlayer.Listener playerEventListener = new BasePlayer.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Adds the time played at the old state to the current speed's total before the start
            // time is reset or cleared.
            PlayerReporter.this.updatePlaybackSpeedDuration();
            speedStartUptime = isPlaying ? SystemClock.uptimeMillis() : -1L;

            MmsInfoLogger.debug(logTag, "onIsPlayingChanged, isPlaying = " + isPlaying);

            if (isPlaying) {
                playStartMs = System.currentTimeMillis();

                VideoPlayReporter reporter = playReporter;
                // Playing is reported once per click: state 20 moves to 30, so later play toggles
                // do not send it again.
                if (reporter != null && reporter.state == 20) {
                    ReportExecutor.execute(new PlayingEventTask(reporter));
                    reporter.state = 30;
                }

                VodReporter vidReporter = videoReporter;
                SingleUrlTracker singleTracker = vidReporter.singleUrlTracker;
                if (!singleTracker.playStarted) {
                    singleTracker.playStarted = true;
                    singleTracker.firstPlayTime = TimeUtil.currentMillis();
                }

                // The first transition from 20 to 30 records the start-play cost, measured from
                // the click time when one was set (greater than 0).
                if (vidReporter.playState == 20) {
                    vidReporter.playState = 30;

                    if (vidReporter.timestamps.actionPlayTime > 0L) {
                        vidReporter.startPlayCost = (int) (TimeUtil.currentMillis()
                                - vidReporter.timestamps.actionPlayTime);
                    }

                    vidReporter.refreshStats();
                    vidReporter.isPendingFirstFrame = true;
                    vidReporter.flushPendingEvents(false);

                    if (singleTracker.stage == 2 && singleTracker.playStarted) {
                        singleTracker.stage = 3;
                        if (singleTracker.urlIndex > 0 && CloudConfig.config != null) {
                            boolean shouldTrackSingleUrlEvent = CloudConfig.config.shouldTrackSingleUrlEvent;
                        }
                    }
                }
                vidReporter.onPlaying();
            } else if (playStartMs != 0L) {
                // Sums wall-clock time between play and pause; for example, playing at 1000 and
                // pausing at 4500 adds 3500 ms.
                long playedDuration = System.currentTimeMillis() - playStartMs;
                totalPlayingMs += playedDuration;
                playStartMs = 0L;
            }
        }

        @Override
        public void onPlayEvent(int eventCode, Bundle eventData) {
            // Core events are only handled when playerState is 3.
            if (playerState != 3) return;

            VodReporter vidReporter = videoReporter;

            switch (eventCode) {
                case 2005: {
                    if (eventData == null) {
                        return;
                    }
                    int duration = eventData.getInt("EVT_PLAY_DURATION_MS");
                    int progress = eventData.getInt("EVT_PLAY_PROGRESS_MS");
                    if (ConfigUtil.useMmcProgress == -2) {
                        ConfigUtil.useMmcProgress = ConfigUtil.getInt("mms_use_mmc_progress", -1);
                    }
                    if (ConfigUtil.useMmcProgress > 0) {
                        // Progress from this event is used only when the cached setting is
                        // positive, which mirrors the early return in the ticker.
                        callbackDelegate.onProgress(duration, progress);
                        if (progress > vidReporter.maxPlayedPosition) {
                            vidReporter.maxPlayedPosition = progress;
                        }
                    }
                    break;
                }

                case 2102: {
                    int subCode = eventCode;
                    String subMsg = null;
                    if (eventData != null) {
                        // Falls back to the event code itself as the sub code when the bundle has
                        // no "subcode".
                        subCode = eventData.getInt("subcode", eventCode);
                        subMsg = eventData.getString("play_err_net_disconnect_msg");
                    }
                    vidReporter.reportError(40003, subCode, subMsg);
                    break;
                }

                case 2219: {
                    if (eventData != null) {
                        int state = vidReporter.playState;
                        if (state == 20 || state == 30) {
                            int lagType = eventData.getInt("lag_type", -1);
                            // Only lag types above 1 are reported, and only while the play state
                            // is 20 or 30.
                            if (lagType > 1) {
                                String lagReason = eventData.getString("lag_reason", null);
                                int lagDuration = (int) eventData.getLong("lag_duration", -1L);
                                int lagPos = (int) eventData.getLong("lag_position", -1L);

                                vidReporter.refreshStats();

                                // Only lags between 50ms and 60s count towards the totals
                                if (lagDuration >= 50 && lagDuration <= 60000) {
                                    vidReporter.lagTotalMs += (long) lagDuration;
                                    vidReporter.lagCount++;
                                }

                                VodEventReporter eventReporter = vidReporter.eventReporter;
                                int bandwidth = vidReporter.getBandwidth();
                                int currentBitrate = vidReporter.getCurrentBitrate();
                                int maxBitrate = vidReporter.getMaxBitrate();
                                ((VodEventReporterImpl) eventReporter).reportLag(lagDuration, bandwidth,
                                        currentBitrate, maxBitrate, lagPos, lagType, lagReason);
                            }
                        }
                    }
                    break;
                }

                case 8004: {
                    Integer mappedType = ErrorCodeMapper.codeToType.get(eventCode);
                    // Unknown codes map to type 70000.
                    vidReporter.reportError(mappedType != null ? mappedType : 70000, eventCode, null);

                    // Disable the codec once it has forced too many decoder switches
                    DevicePlayScheduler scheduler = DevicePlayScheduler.getInstance();
                    String currentCodec = videoModel.currentCodecName;
                    if (!TextUtils.isEmpty(currentCodec)) {
                        List<String> disabledCodecs = scheduler.disabledCodecs;
                        // A codec already disabled is skipped so it is not recorded again.
                        if (!disabledCodecs.contains(currentCodec)) {
                            Map<String, List<String>> switchRecords = scheduler.codecSwitchRecords;
                            List<String> playerTags = switchRecords.get(currentCodec);
                            if (playerTags == null) {
                                playerTags = new ArrayList<>();
                                switchRecords.put(currentCodec, playerTags);
                            }
                            // Every switch adds this player's tag, so one player hitting the same
                            // codec repeatedly counts more than once.
                            playerTags.add(logTag);

                            // With the default limit of 3, the third recorded switch disables the
                            // codec, clears its record and saves the disabled list.
                            if (playerTags.size() >= ConfigUtil.getInt("mms_max_allow_switch_count", 3)) {
                                disabledCodecs.add(currentCodec);
                                switchRecords.remove(currentCodec);
                                scheduler.saveDisabledCodecs(false);
                                LogUtil.info("DevicePlayScheduler", "onDecodeSwitch, codec disabled, codecName = "
                                        + currentCodec + ", playerTag = " + logTag);
                            } else {
                                MmsInfoLogger.debug("DevicePlayScheduler", "onDecodeSwitch, codecName = "
                                        + currentCodec + ", playerTag = " + logTag);
                            }
                        }
                    }
                    break;
                }

                case 8007: {
                    // firstFrameTime is set only once per prepare, because onPreparePlayer resets
                    // it to -1.
                    if (!vidReporter.completed && vidReporter.firstFrameReportEnabled) {
                        if (vidReporter.firstFrameTime <= 0L) {
                            vidReporter.firstFrameTime = TimeUtil.currentMillis();
                        }
                        vidReporter.refreshStats();
                        vidReporter.onFirstFrame();

                        FirstFrameEventTimestamp timestamp = vidReporter.timestamps;
                        ((VodEventReporterImpl) vidReporter.eventReporter).reportFirstFrame(
                                vidReporter.prepareTime,
                                vidReporter.firstFrameTime,
                                vidReporter.isHitLocalCache,
                                timestamp.actionPlayTime == -1L,
                                vidReporter.playSource,
                                timestamp,
                                vidReporter.cachedSizeKb);

                        LogUtil.info(vidReporter.logTag, "#onCorePlayerFirstFrameOnScreen prepareToFirstFrameCost:"
                                + (vidReporter.firstFrameTime - vidReporter.prepareTime)
                                + "ms isHitLocalCache:" + vidReporter.isHitLocalCache
                                + " isPreload:" + (vidReporter.timestamps.actionPlayTime == -1L)
                                + " cachedSize:" + vidReporter.cachedSizeKb + "KB");
                    }
                    break;
                }

                case 9505: {
                    if (eventData != null) {
                        int code = eventData.getInt("code");
                        String msg = eventData.getString("msg");
                        // Codes 8019 and 8020 go to reportError as warnings; every other code is
                        // reported as a playing error.
                        if (code != 8019 && code != 8020) {
                            VideoPlayReporter reporter = playReporter;
                            if (reporter != null) {
                                PlayerError error = new PlayerError(code, msg, code, msg);
                                ReportExecutor.execute(new ErrorEventTask(reporter, "PLAYING_ERR", error));
                                LogUtil.info(reporter.logTag, "#reportVideoPlayingErrExceptionEvent " + msg);
                            }
                            VodEventReporter eventReporter = vidReporter.eventReporter;
                            boolean autoPlayEnabled = vidReporter.owner.isAutoPlayEnabled;
                            int stage = vidReporter.singleUrlTracker.stage;
                            // Stage 2 is reported as stage 4 when auto play is enabled.
                            int reportStage = stage == 2 && autoPlayEnabled ? 4 : stage;
                            ((VodEventReporterImpl) eventReporter)
                                    .reportPlayingError(-1, code, "PLAYING_ERR", -1, reportStage, msg);
                            LogUtil.info(vidReporter.logTag,
                                    "#onPlayerException, error code:" + code + ", error_msg:" + msg);
                        } else {
                            LogUtil.info(logTag, "[VODSpeed][Warning] forward code=" + code + ", detail=" + msg);
                            vidReporter.reportError(code, -1, msg);
                        }
                    }
                    break;
                }

                case 9510: {
                    if (eventData != null) {
                        int code = eventData.getInt("code");
                        // Only codes of 2000 and above are reported; lower codes are ignored.
                        if (code >= 2000) {
                            String msg = eventData.getString("msg");
                            String param = eventData.getString("param");
                            vidReporter.reportError(40002, code,
                                    param != null ? msg + ", actual param:" + param : msg);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int newState, boolean isPlayWhenReady) {
            LogUtil.info(logTag, "#onPlayerStateChanged@" + PlayerStateUtils.playerTypeToString(playerState)
                    + " isCurrentPlaying:" + isPlaying()
                    + ", playWhenReady:" + isPlayWhenReady
                    + ", playbackState:" + PlayerStateUtils.playbackStateToString(newState)
                    + ", playerId:" + getPlayerId());

            PlayerCallbackDelegate reporter = callbackDelegate;
            int prevState = lastPlayerState;
            // businessState is the starting point; each case below moves it on and fires each
            // callback only on entering a new state.
            int transformedState = businessState;

            LogUtil.info("ExoPlayerUtils", "playerStateTransform " + newState + "," + prevState + ","
                    + isPlayWhenReady + "," + transformedState + ", " + hasFadedIn);

            if (reporter != null) {
                switch (newState) {
                    case 1:
                    case 2:
                        // States 1 and 2 both map to buffering (2), and onBuffering fires only on
                        // entering it.
                        if (transformedState != 2) {
                            if (!reporter.callbacksSuppressed) {
                                PlayerCallback callback = reporter.callback;
                                if (callback != null) {
                                    callback.onBuffering();
                                }
                            }
                            transformedState = 2;
                        }
                        break;

                    case 3:
                        if (transformedState == 2 && !reporter.callbacksSuppressed) {
                            PlayerCallback callback = reporter.callback;
                            if (callback != null) {
                                callback.onBufferEnd();
                            }
                        }

                        // When ready and allowed to play, the state becomes 6. notifyPlaying fires
                        // on entering 6, or once inside 6 if no fade-in has happened yet.
                        // Otherwise the state becomes ready (3).
                        if (isPlayWhenReady && canAutoPlay()) {
                            if (transformedState != 6) {
                                reporter.notifyPlaying();
                                hasFadedIn = true;
                            } else if (!hasFadedIn) {
                                reporter.notifyPlaying();
                                hasFadedIn = true;
                            }
                            transformedState = 6;
                        } else {
                            transformedState = 3;
                        }
                        break;

                    case 4:
                        if (transformedState != 4 && !reporter.callbacksSuppressed) {
                            PlayerCallback callback = reporter.callback;
                            if (callback != null) {
                                callback.onEnd();
                            }
                        }
                        transformedState = 4;
                        break;

                    default:
                        break;
                }
            }

            MmsInfoLogger.debug("ExoPlayerUtils", "playerStateTransform return " + transformedState);
            PlayerReporter.this.updateBusinessState(transformedState);

            // Stored after the transform so the next call logs this state as the previous one.
            lastPlayerState = newState;

            switch (newState) {
                case 2: {
                    VideoPlayReporter statReporter = playReporter;
                    // Counted only while the stat state is 20 to 30, from click up to playing.
                    if (statReporter != null && statReporter.state >= 20 && statReporter.state < 31) {
                        // The first buffering after a click is startup loading, so
                        // BufferingEventTask is only sent from the second buffering onward.
                        if (++statReporter.bufferingCount > 1) {
                            ReportExecutor.execute(new BufferingEventTask(statReporter));
                        }
                        statReporter.isBuffering = true;
                        statReporter.bufferingStartMs = System.currentTimeMillis();
                    }

                    VodReporter vidReporter = videoReporter;
                    MmsInfoLogger.debug(vidReporter.logTag, "onPlayerStateBufferingV2");

                    // A buffering start is recorded only during play (30), before completion, and
                    // when not suppressed; onClickPlay clears the suppress flag.
                    if (vidReporter.playState == 30 && !vidReporter.completed && !vidReporter.suppressBuffering) {
                        vidReporter.isBuffering = true;
                        vidReporter.bufferingStartUptime = SystemClock.uptimeMillis();
                        PlayerReporter owner = vidReporter.owner;
                        vidReporter.bufferingStartPosition = owner.hasActivePlayer()
                                ? (long) ((LivePlayer) owner.exoPlayerHolder.player).corePlayer
                                        .getCurrentPlaybackTime(true)
                                : -1L;
                    }

                    callbackDelegate.dispatchTrigger(ExoPlayerUtils.TriggerType.ON_BUFFERING_TRIGGER_STATE_CHANGE,
                            PlayerReporter.this, null);
                    break;
                }

                case 3: {
                    if (hasActivePlayer()) {
                        MediaFormatInfo formatInfo = ((LivePlayer) exoPlayerHolder.player).formatInfo;
                        if (formatInfo != null) {
                            VideoPlayReporter sReporter = playReporter;
                            if (sReporter != null) {
                                String codec = formatInfo.codec;
                                String mime = formatInfo.mimeType;
                                if (!TextUtils.isEmpty(codec)) {
                                    sReporter.codec = codec;
                                } else if (!TextUtils.isEmpty(mime)) {
                                    // For example, "video/avc" gives the codec "avc" when the
                                    // format carries no codec string.
                                    String[] typeSplit = mime.split("/");
                                    if (typeSplit.length > 1) {
                                        sReporter.codec = typeSplit[1];
                                    }
                                }
                            }
                        }
                    }

                    if (hasActivePlayer()) {
                        VodReporter vidReporter = videoReporter;
                        MediaFormatInfo formatInfo = ((LivePlayer) exoPlayerHolder.player).formatInfo;
                        VodCommon vData = vidReporter.vodCommon;
                        String tag = vidReporter.logTag;

                        if (TextUtils.isEmpty(vData.url)) {
                            NullPointerException err = new NullPointerException("vodCommon.url null");
                            LogUtil.error(tag + " #onGetVideoFormat", err);
                        } else {
                            // The file size is fetched in the background only when MMS data did
                            // not supply it.
                            if (!vidReporter.isUseMmsData && vData.size <= 0) {
                                ReportWorker.getInstance().handler.post(new VideoFormatTask(vidReporter));
                            }

                            // Format data fills in only when mediaType is still 0, so a later
                            // ready state does not overwrite it.
                            if (formatInfo != null && vData.mediaType == 0) {
                                String mime = formatInfo.mimeType;
                                String[] parts;
                                String mimeSubtype;
                                if (!TextUtils.isEmpty(mime) && (parts = mime.split("/")).length > 1) {
                                    vData.mediaType = parts[0].equals("video") ? 1 : 2;
                                    mimeSubtype = parts[1];
                                } else {
                                    mimeSubtype = null;
                                }

                                if (!vidReporter.isUseMmsData) {
                                    vData.codec = !TextUtils.isEmpty(formatInfo.codec) ? formatInfo.codec : mimeSubtype;

                                    // Sanity checks for metadata values
                                    int w = formatInfo.width;
                                    // Out-of-range values are stored as 0; for example a width of
                                    // 10000 becomes 0.
                                    vData.width = (w > 8192 || w < 0) ? 0 : w;
                                    int h = formatInfo.height;
                                    vData.height = (h > 8192 || h < 0) ? 0 : h;

                                    float fps = formatInfo.fps;
                                    vData.fps = (fps > 240f || fps < 0f) ? 0f : fps;

                                    int dur = formatInfo.durationMs;
                                    // 604800000 ms is 7 days; longer or negative durations become
                                    // 0.
                                    vData.duration = (dur > 604800000 || dur < 0) ? 0 : dur;

                                    vData.abitrate = formatInfo.audioBitrate;
                                    vData.vbitrate = formatInfo.videoBitrate;

                                    // For .aac URLs the duration and audio bitrate are zeroed and
                                    // only the video bitrate is kept, within range.
                                    if (vData.url.endsWith(".aac")) {
                                        vData.duration = 0;
                                        vData.abitrate = 0;
                                        vData.vbitrate = (vData.vbitrate > 83886080 || vData.vbitrate < 0) ? 0 : vData.vbitrate;
                                    } else {
                                        // Derive a missing bitrate from the total one
                                        if (vData.abitrate == -1 && vData.vbitrate != -1) {
                                            vData.abitrate = BitrateUtils.calculateBitrate(vData.size, vData.duration)
                                                    - vData.vbitrate;
                                        }
                                        if (vData.vbitrate == -1 && vData.abitrate != -1) {
                                            vData.vbitrate = BitrateUtils.calculateBitrate(vData.size, vData.duration)
                                                    - vData.abitrate;
                                        }
                                        // 83886080 is the upper bound; larger or negative bitrates
                                        // become 0.
                                        vData.abitrate = (vData.abitrate > 83886080 || vData.abitrate < 0) ? 0 : vData.abitrate;
                                        vData.vbitrate = (vData.vbitrate > 83886080 || vData.vbitrate < 0) ? 0 : vData.vbitrate;
                                    }

                                    LogUtil.info(tag, "#onGetVideoFormat when url: vodCommon.codec:" + vData.codec +
                                            ", vodCommon.width:" + vData.width + ", vodCommon.height:" + vData.height +
                                            ", vodCommon.fps:" + vData.fps + ", vodCommon.duration:" + vData.duration +
                                            "ms, vodCommon.abitrate:" + vData.abitrate + ", vodCommon.vbitrate:" + vData.vbitrate);
                                }
                                MmsInfoLogger.debug(tag, "#onGetVideoFormat " + formatInfo.toString()
                                        + " mediaType:" + vData.mediaType);
                            }
                        }
                    }

                    VideoPlayReporter statRep = playReporter;
                    if (statRep != null) {
                        statRep.onReady();
                    }

                    videoReporter.onPlayerReady(false);

                    if (hasActivePlayer()
                            && ((LivePlayer) exoPlayerHolder.player).playing
                            && PlayerReporter.this.canAutoPlay()) {
                        PlayerReporter.this.forceFireEventState(6);
                        PlayerReporter.this.callbackDelegate.dispatchTrigger(
                                ExoPlayerUtils.TriggerType.ON_PLAYING_TRIGGER_STATE_CHANGE, PlayerReporter.this, null);
                    } else {
                        PlayerReporter.this.forceFireEventState(3);
                    }

                    // A seek saved before ready is applied once here; finally clears it even if
                    // the seek throws.
                    if (PlayerReporter.this.pendingSeekPosition != -1L) {
                        try {
                            if (hasActivePlayer()) {
                                ((LivePlayer) exoPlayerHolder.player).seekTo(PlayerReporter.this.pendingSeekPosition);
                                LogUtil.info(logTag, "#reseekTo:" + PlayerReporter.this.pendingSeekPosition);
                            }
                        } finally {
                            PlayerReporter.this.pendingSeekPosition = -1L;
                        }
                    }
                    break;
                }

                case 4: {
                    PlayerReporter.this.callbackDelegate.dispatchTrigger(
                            ExoPlayerUtils.TriggerType.ON_END_TRIGGER_STATE_CHANGE, PlayerReporter.this, null);

                    if (PlayerReporter.this.hasActivePlayer()) {
                        VideoModel model = PlayerReporter.this.videoModel;
                        if (model.isRepeat) {
                            String keyId = model.keyId;
                            // Repeat restarts only when the holder still belongs to this model's
                            // key.
                            if (keyId != null && keyId.equals(PlayerReporter.this.exoPlayerHolder.keyId)) {
                                ((LivePlayer) PlayerReporter.this.exoPlayerHolder.player).seekTo(0L);
                                // With auto play disabled, a repeat must restart playback
                                // explicitly.
                                if (!isAutoPlayEnabled) {
                                    PlayerReporter.this.startPlay();
                                    PlayerReporter.this.callbackDelegate.dispatchTrigger(
                                            ExoPlayerUtils.TriggerType.PLAY_TRIGGER_STATE_CHANGE, PlayerReporter.this, null);
                                }
                            }
                        }
                    }

                    isEnded = true;

                    if (PlayerReporter.this.hasActivePlayer()) {
                        VideoPlayReporter endedReporter = playReporter;
                        if (endedReporter != null) {
                            endedReporter.updatePlayerInfo(((LivePlayer) PlayerReporter.this.exoPlayerHolder.player).playStats,
                                    PlayerReporter.this.isPlaying());
                        }
                    }

                    VideoPlayReporter aReporter = PlayerReporter.this.playReporter;
                    // The end event is sent only from the playing state (30), moving it to 40, so
                    // it is sent once.
                    if (aReporter != null && aReporter.state == 30) {
                        aReporter.collectPlayStats();
                        ReportExecutor.execute(new EndEventTask(aReporter));
                        aReporter.state = 40;
                    }

                    VodReporter finalVid = videoReporter;
                    if (finalVid.playState == 30) {
                        finalVid.completed = true;
                    }

                    PlayerReporter.this.forceFireEventState(4);
                    break;
                }

                default:
                    break;
            }
        }
    };

    public final String logTag = "IPlayerReporter@" + String.valueOf(hashCode());

    public PlayerReporter(int sceneMode) {
        // Scene 3 posts its work on the shared player thread instead of the main thread
        if (ConfigUtil.isLiveThreadEnabled() && 3 == sceneMode) {
            mainHandler = new Handler(PlayerHandlerThread.getInstance().thread.getLooper());
        }
    }

    public boolean hasActivePlayer() {
        PlayerHolder holder = this.exoPlayerHolder;
        return holder != null && holder.player != null;
    }

    public void forceFireEventState(int newState) {
        MmsInfoLogger.debug(logTag, "#forceFireEventState@" + PlayerStateUtils.playerTypeToString(playerState) + " "
                + PlayerStateUtils.businessStateToString(newState));

        // playerState 3 suppresses the buffering and playing callbacks here but still updates the
        // state.
        boolean isStartingVideo = playerState == 3;
        PlayerCallbackDelegate reporter = callbackDelegate;

        if (newState == 2 && businessState != 2) {
            if (isStartingVideo) {
                return;
            }
            if (playerCallback != null && !reporter.callbacksSuppressed) {
                PlayerCallback callback = reporter.callback;
                if (callback != null) {
                    callback.onBuffering();
                }
            }
        } else if (newState == 6) {
            if (playerCallback != null && !isStartingVideo) {
                if (businessState != 6) {
                    reporter.notifyPlaying();
                    hasFadedIn = true;
                } else if (!hasFadedIn) {
                    reporter.notifyPlaying();
                    hasFadedIn = true;
                }
            }
            // The audio fade-in flag is cleared on every move to 6, even when the callback is
            // suppressed.
            videoModel.enableAudioFadeIn = false;
        }

        updateBusinessState(newState);
    }

    public String getCurrentFormat() {
        if (!hasActivePlayer()) {
            return "";
        }
        LivePlayer player = (LivePlayer) exoPlayerHolder.player;
        MmsDataSource source = player.dataSource;
        String format = "";
        if (source != null) {
            String formatStr = source.format;
            if (formatStr != null) {
                format = formatStr;
            }
        }
        return format;
    }

    public String getPlayerId() {
        if (hasActivePlayer()) {
            return String.valueOf(exoPlayerHolder.player.hashCode());
        }
        return "";
    }

    public boolean canAutoPlay() {
        if (hasActivePlayer()) {
            return ((LivePlayer) exoPlayerHolder.player).canAutoPlay();
        }
        return false;
    }

    public boolean isPlaying() {
        PlayerHolder holder = exoPlayerHolder;
        return (holder == null || holder.player == null || !((LivePlayer) holder.player).playing) ? false : true;
    }

    public void onPlayUrlResult(boolean isUseMmsData, @NonNull UrlResult result, int urlIndex) {
        VodReporter videoReporter = this.videoReporter;
        String urlKey = null;
        if (hasActivePlayer() && ((LivePlayer) exoPlayerHolder.player).dataSource != null) {
            urlKey = ((LivePlayer) exoPlayerHolder.player).dataSource.taskInfo.traceId;
        }

        // A new first URL (index 0) closes any running session; fallback URLs (index above 0)
        // continue the same session.
        if (videoReporter.playState != 0 && urlIndex == 0) {
            videoReporter.endSession();
        }
        // The buffered costs and error flag are reset only for the first URL, so a fallback keeps
        // the values already recorded.
        if (urlIndex == 0) {
            VodEventReporterImpl reporter = (VodEventReporterImpl) videoReporter.eventReporter;
            synchronized (reporter) {
                reporter.bufferedFirstPkgCost = -1;
                reporter.bufferedFirstFrameCost = -1;
                reporter.errorFlag = false;
            }
        }

        videoReporter.vodCommon.vid = result.vid;
        videoReporter.updateUrl(result.urlIndex, result.url);

        VodCommon vodCommon = videoReporter.vodCommon;
        vodCommon.defn = result.defn;
        vodCommon.fps = result.fps;
        vodCommon.duration = result.duration;

        vodCommon.vbitrate = result.bitrate;
        vodCommon.abitrate = result.abitrate;

        // The codec is only taken from the result when MMS data is used; otherwise it is filled
        // from the format on ready.
        vodCommon.codec = isUseMmsData ? result.codecName : null;
        vodCommon.width = result.width;
        vodCommon.height = result.height;
        vodCommon.size = result.size;
        vodCommon.format = result.getFormatByString();

        vodCommon.protocol = result.protocol;
        vodCommon.downloadTraceId = urlKey;
        vodCommon.mmsplayerVersion = "55.0";
        // A new trace id is made for each URL, including fallbacks.
        vodCommon.traceId = UUID.randomUUID().toString();

        VodCommon v = videoReporter.vodCommon;
        v.bandwidthWindow = result.estimatedBandwidth;

        if (urlIndex == 0) {
            String uri = result.url;
            String host = "";
            // A parse failure keeps the empty host, and getHost may itself return null.
            try {
                host = Uri.parse(uri).getHost();
            } catch (Throwable t) {
                // keep the empty host
            }
            v.firstDomain = host;
        }

        videoReporter.additionInfo.putInt("mms_vod_version", result.version);
        videoReporter.additionInfo.putInt("exclude_reason", result.excludeReason);
        videoReporter.additionInfo.putBoolean("downgrade_due_to_view_size", result.isDowngradeDueToViewSize);
        videoReporter.additionInfo.putInt("use_view_width", result.useViewWidth);
        videoReporter.additionInfo.putInt("use_view_height", result.useViewHeight);
        videoReporter.additionInfo.putInt("use_render_model", result.useRenderModel);

        videoReporter.isUseMmsData = isUseMmsData;
        videoReporter.estimatedBandwidth = result.estimatedBandwidth;
        videoReporter.maxSelectableBitrate = result.maxSelectableBitrate;
        videoReporter.urlUpdateTime = result.updateTime;

        SingleUrlTracker tracker = videoReporter.singleUrlTracker;
        tracker.urlIndex = urlIndex;
        tracker.errorReported = false;
        tracker.playStarted = false;
        tracker.switchReported = false;
        tracker.endReported = false;

        // Fallback URLs start their request clock here; the first URL's request time is set on
        // click.
        if (urlIndex > 0) {
            tracker.requestTime = TimeUtil.currentMillis();
        }
        tracker.urlSetTime = TimeUtil.currentMillis();
        tracker.stage = 1;

        ReportCommonInfo eventData = videoReporter.commonInfo;
        eventData.useMmsData = isUseMmsData;
        eventData.businessAbTest = videoReporter.businessAbTest;
        eventData.abTest = result.abTest;
        eventData.businessScene = videoReporter.businessScene;

        VodEventReporter er = videoReporter.eventReporter;
        int model = videoReporter.playerType;
        int sceneType = videoReporter.sceneType;
        VodCommon common = videoReporter.vodCommon;

        VodEventReporterImpl reporter = (VodEventReporterImpl) er;
        reporter.playerType = model;
        reporter.sceneType = sceneType;
        reporter.commonInfo = eventData;
        reporter.vodCommon = common;

        String tag = videoReporter.logTag;
        StringBuilder msg = new StringBuilder();
        msg.append("#onGetPlayUrl, isUseMmsData: ").append(isUseMmsData)
                .append(", businessAbTest: ").append(videoReporter.businessAbTest)
                .append(", urlIndex: ").append(urlIndex)
                .append(", traceId:").append(videoReporter.vodCommon.traceId)
                .append(", playUrl: ").append(result);

        MmsInfoLogger.debug(tag, msg.toString());

        if (playReporter != null) playReporter.abTest = result.abTest;

        UrlInfoCache.put(result.getUrl(), "protocol", result.protocol);
        NetworkChecker.check(result.url, false, new PlayUrlProbeCallback(this));
    }

    public void onClickPlay() {
        VideoPlayReporter statReporter = this.playReporter;
        // A repeated click while in 20 or 30 does not resend the click and start events.
        if (statReporter != null && statReporter.state != 30 && statReporter.state != 20) {
            statReporter.state = 20;
            statReporter.clickPlayTime = System.currentTimeMillis();
            statReporter.playReported = false;
            ReportExecutor.execute(new ClickPlayEventTask(statReporter));
            // Always true right after the assignment above, so StartPlayEventTask is always sent
            // with the click.
            if (statReporter.state == 20) {
                ReportExecutor.execute(new StartPlayEventTask(statReporter));
            }
            ReportExecutor.execute(new ReportFlushTask());
            statReporter.handler.postDelayed(statReporter.playCheckRunnable, 1000L);
        }

        VodReporter vidReporter = this.videoReporter;
        vidReporter.timestamps.actionPlayTime = TimeUtil.currentMillis();
        FirstFrameEventTimestamp timestamp = vidReporter.timestamps;
        // Only the first click after the reset sets this. onPreparePlayer sets it to -1, not 0,
        // and then replaces the timestamps object with a new one, which is the one checked here.
        if (timestamp.firstPlayTime == 0L) {
            timestamp.firstPlayTime = TimeUtil.currentMillis();
        }
        vidReporter.singleUrlTracker.requestTime = TimeUtil.currentMillis();

        // The play event is sent only on the first move from prepared (10) to clicked (20).
        if (vidReporter.playState == 10) {
            vidReporter.playState = 20;
            vidReporter.refreshStats();
            ((VodEventReporterImpl) vidReporter.eventReporter).reportPlayEvent(2, -1, -1, null,
                    vidReporter.isHitLocalCache, (int) vidReporter.preloadCost, vidReporter.estimatedBandwidth,
                    vidReporter.maxSelectableBitrate, -1, -1L, -1, vidReporter.cachedSizeKb, -1, -1L);
            LogUtil.info(vidReporter.logTag, "#onClickPlay cachedSize:" + vidReporter.cachedSizeKb
                    + "KB isHitLocalCache:" + vidReporter.isHitLocalCache);
        }
        vidReporter.suppressBuffering = false;

        if (hasActivePlayer() && ((LivePlayer) exoPlayerHolder.player).playbackState == 3) {
            VideoPlayReporter readyReporter = this.playReporter;
            if (readyReporter != null) {
                readyReporter.onReady();
            }
            if (!ConfigUtil.skipReadyReportOnClick()) {
                this.videoReporter.onPlayerReady(true);
            }
        }

        this.hasFadedIn = false;
        // The timeout is rearmed on every click and is off when stateTimeoutMs is 0 or less;
        // stateSettled is cleared until a settled state arrives.
        if (stateTimeoutMs > 0L) {
            Handler handler = this.mainHandler;
            Runnable runnable = stateTimeoutTask;
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, stateTimeoutMs);
            stateSettled = false;
        }
        forceFireEventState(2);
    }

    public void onPreparePlayer(boolean hasCover) {
        this.playbackSpeedDurations.clear();
        this.speedStartUptime = -1L;
        this.totalPlayingMs = 0L;
        this.playStartMs = 0L;

        List<UrlResult> urls = videoModel.urlResults;
        if (urls != null && urls.size() > 0) {
            VideoPlayReporter urlReporter = this.playReporter;
            if (urlReporter != null) {
                urlReporter.setUrlResult(0, this.videoModel.urlResults.get(0));
            }
        }

        VideoPlayReporter statReporter = this.playReporter;
        if (statReporter != null) {
            statReporter.state = 10;
            statReporter.prepareTime = System.currentTimeMillis();

            statReporter.bufferingCount = 0;
            statReporter.isBuffering = false;
            statReporter.bufferingStartMs = 0L;
            statReporter.playReported = false;
            statReporter.clickPlayTime = 0L;
            statReporter.stallDurationMs = 0L;

            // Reset media metrics
            statReporter.codec = null;
            statReporter.videoWidth = 0;
            statReporter.videoHeight = 0;
            statReporter.videoBitrate = 0;
            statReporter.audioBitrate = 0;
            statReporter.resolution = null;
            statReporter.fps = 0.0F;
            statReporter.avgCpu = 0.0;
            statReporter.maxCpu = 0.0;
            statReporter.avgMemory = 0.0;
            statReporter.maxMemory = 0.0;

            MmsInfoLogger.debug(statReporter.logTag, "#onPreparePlayer");
        }

        VodReporter vidReporter = this.videoReporter;
        boolean isAutoPlay = videoModel.isAutoPlay;
        vidReporter.playState = 10;
        vidReporter.isHitLocalCache = false;
        vidReporter.prepareTime = TimeUtil.currentMillis();
        vidReporter.firstFrameTime = -1L;
        vidReporter.firstFrameReported = false;

        FirstFrameEventTimestamp oldTimestamp = vidReporter.timestamps;
        oldTimestamp.actionPlayTime = -1L;
        oldTimestamp.firstPlayTime = -1L;
        vidReporter.startPlayCost = -1;
        vidReporter.isPendingFirstFrame = false;
        vidReporter.completed = false;
        vidReporter.preloadCost = -1L;
        vidReporter.isBuffering = false;
        vidReporter.bufferingStartUptime = -1L;
        vidReporter.bufferingStartPosition = -1L;
        vidReporter.renderStartTime = -1L;
        vidReporter.cachedSizeKb = -1L;
        vidReporter.lagTotalMs = 0L;
        vidReporter.lagCount = 0;
        vidReporter.maxPlayedPosition = 0;

        // A fresh timestamps object replaces the one reset above, keeping only the setup times.
        FirstFrameEventTimestamp timestamp = new FirstFrameEventTimestamp();
        vidReporter.timestamps = timestamp;
        timestamp.setupMmsdataTime = vidReporter.setupMmsdataTime;
        timestamp.setupUrlTime = vidReporter.setupUrlTime;

        ReportCommonInfo ed = vidReporter.commonInfo;
        int model = vidReporter.playerType;
        // The registry is static and shared, so the lock on this reporter's info is all that
        // guards it here.
        synchronized (ed) {
            List<Integer> registry = ReportCommonInfo.registeredPlayerTypes;
            // A player type seen before gets empty flags. The first type ever seen gets "101;102",
            // and each later new type gets "102" appended.
            if (registry.contains(model)) {
                ed.sessionFlags = "";
            } else {
                if (registry.size() == 0) {
                    ed.sessionFlags = ed.sessionFlags + "101";
                    ed.sessionFlags = ed.sessionFlags + ";102";
                } else {
                    ed.sessionFlags = ed.sessionFlags + "102";
                }
                registry.add(model);
            }
        }

        vidReporter.additionInfo.putBundle("machine_info", DevicePlayScheduler.getInstance().machineInfo);
        vidReporter.additionInfo.putBoolean("autoPlay", isAutoPlay);

        ReportExecutor.execute(new StartTimerTask(vidReporter));

        VodReporter vrDecode = this.videoReporter;
        int method = decodeSettings.softDecode ? 1 : 0;
        vrDecode.vodCommon.decodeMethod = method;
        String logMsg = "#setDecodeMethod isSoftDecode:" + (method != 0);
        MmsInfoLogger.debug(vrDecode.logTag, logMsg);

        if (hasActivePlayer()) {
            VideoPlayReporter r = playReporter;
            if (r != null) {
                r.updatePlayerInfo(((LivePlayer) exoPlayerHolder.player).playStats, isPlaying());
            }
        }
    }

    public void updatePlaybackSpeedDuration() {
        // -1 means not playing, so nothing is added.
        if (speedStartUptime < 0L) return;

        long now = SystemClock.uptimeMillis();
        long delta = now - speedStartUptime;
        // Time spent at each speed is summed by speed; for example 2000 ms at 1.5 adds 2000 to the
        // 1.5 entry.
        if (delta > 0L) {
            float currentSpeed = videoModel.playbackSpeed;
            Long currentVal = playbackSpeedDurations.get(currentSpeed);
            playbackSpeedDurations.put(currentSpeed, (currentVal != null ? currentVal : 0L) + delta);
        }
        speedStartUptime = now;
    }

    public void reportPlayerStop() {
        if (this.playReporter != null) {
            if (hasActivePlayer()) {
                PlayerPool manager = PlayerPool.getInstance();
                String id = videoModel.keyId;
                // Stats are read only if the pool still holds a player for this state and key.
                if (manager.get(playerState, id) != null) {
                    this.playReporter.updatePlayerInfo(((LivePlayer) exoPlayerHolder.player).playStats, isPlaying());
                }
            }

            VideoPlayReporter statRep = this.playReporter;
            // A stop before playing started (20) sends the stop event with the time since the
            // click, or 0 if no click time was set.
            if (statRep.state == 20) {
                long stallT = statRep.stallDurationMs;
                long duration = statRep.clickPlayTime > 0L ? System.currentTimeMillis() - statRep.clickPlayTime : 0L;

                ReportExecutor.execute(new StopEventTask(statRep, stallT, null, duration, 0L));
                statRep.state = 32;
                statRep.onStopped();
            } else if (statRep.state == 30) {
                statRep.collectPlayStats();
            }

            statRep.handler.removeCallbacksAndMessages(null);
        }
    }

    public void setBusinessAbTest(String newAbTest) {
        VideoPlayReporter reporter = this.playReporter;
        if (reporter != null) {
            reporter.businessAbTest = newAbTest;
            MmsInfoLogger.debug(reporter.logTag, "#setBusinessAbTest, abTest: " + newAbTest);
        }

        videoReporter.businessAbTest = newAbTest;
    }

    public void setPlayerCallback(PlayerCallback callback) {
        PlayerCallbackDelegate delegate = this.callbackDelegate;
        delegate.callback = callback;
        MmsInfoLogger.debug(this.logTag, "setPlayerCallback,  mCallbackDelegate = " + delegate.hashCode());
        this.playerCallback = callback;
    }

    public void updateBusinessState(int newBusinessState) {
        if (newBusinessState != this.businessState) {
            LogUtil.info(this.logTag, "#updateBusinessState@" + PlayerStateUtils.playerTypeToString(this.playerState)
                    + " " + PlayerStateUtils.businessStateToString(newBusinessState));
        }

        this.businessState = newBusinessState;

        // Ready (3), playing (6), ended (4) and 5 count as settled; buffering (2) does not.
        if (newBusinessState == 3 || newBusinessState == 6 || newBusinessState == 4 || newBusinessState == 5) {
            this.stateSettled = true;
        }
    }

    /**
     * Starts the actual playback.
     */
    public abstract void startPlay();
}
