package com.dalveren.sz.mmsplayer.player;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalveren.app.application.schedule.TaskScheduleService;
import com.dalveren.sz.livelogreport.LiveLogReport;
import com.dalveren.sz.loadtask.datasource.LoadTaskDataSource;
import com.dalveren.sz.loadtask.datasource2.DataSourceHolder;
import com.dalveren.sz.loadtask.datasource2.PreloadDataSource;
import com.dalveren.sz.loadtask.datasource2.SuspendTask;
import com.dalveren.sz.loadtask.strategy.LoadStrategy;
import com.dalveren.sz.loadtask.type.LoadState;
import com.dalveren.sz.mmsplayer.MmsPlayerSdk;
import com.dalveren.sz.mmsplayer.performance.LcpEvent;
import com.dalveren.sz.mmsplayer.performance.LcpListener;
import com.dalveren.sz.mmsplayer.performance.PerformanceManager;
import com.dalveren.sz.mmsplayer.player.common.BasePlayer;
import com.dalveren.sz.mmsplayer.player.common.CallbackDelegate;
import com.dalveren.sz.mmsplayer.player.common.PlayerHost;
import com.dalveren.sz.mmsplayer.player.common.PlayerReporter;
import com.dalveren.sz.mmsplayer.player.control.PlayerController;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerManager;
import com.dalveren.sz.mmsplayer.player.exoplayer.PlayerModel;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerStateDefs;
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.UrlUtil;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerpool.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerEventCallback;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerRecycleListener;
import com.dalveren.sz.mmsplayer.player.playerview.SceneUtil;
import com.dalveren.sz.mmsplayer.player.playerview.VideoModel;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerEventReporter;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.PlayerReporterImpl;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ReportState;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.ResourceReportTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.SetPlayerViewSizeTask;
import com.dalveren.sz.mmsplayer.player.playerview.reporter.VideoEventReporter;
import com.dalveren.sz.mmsplayer.strategy.PlayerStrategy;
import com.dalveren.sz.mmsplayer.urlgenerate.DefaultUrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.MmsData;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlGenerator;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;
import com.dalveren.sz.mmsplayer.util.PageNameUtil;
import com.dalveren.sz.mmsplayer.util.TimeUtil;
import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.ConfigUtil;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;
import com.dalveren.sz.mmsplayercommon.util.MmsInfoLogger;
import com.dalveren.sz.mmsplayercommon.util.TaskScheduleHelper;
import com.dalveren.sz.mmsplayercommon.util.ViewSizeRecorder;
import com.dalveren.sz.mmsplayercommon.util.ViewSizeRecorderInitTask;
import com.dalveren.sz.szthreadkit.ThreadKit;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShopeeMmsPlayer extends PlayerReporter {

    public long startTime = -1L;

    public boolean playRequested;

    public boolean started;
    public boolean lcpReported;
    public boolean stalled;
    public final UrlGenerator urlGenerator;
    @NonNull
    public final PlayerHost playerView;

    public boolean speedPending;
    public boolean viewCallbackPosted;

    public String sourceUrl;
    public int urlType;
    public MmsData mmsData;
    public String cacheKey;
    public PlayerController playerController;
    public int selectIndex;
    public final BasePlayer.SetViewListener prepareListener = new SetViewCompleteListener(this);
    public final Object viewLock;
    public boolean viewReady;

    public final String logTag2;


    public ShopeeMmsPlayer(PlayerHost playerView, int playerType) {
        // A player type of 0 is treated as 3, both here and in playerState below.
        super(playerType == 0 ? 3 : playerType);
        this.startTime = -1;
        this.started = false;
        this.playRequested = false;
        this.lcpReported = false;
        this.stalled = false;
        this.speedPending = false;
        this.viewCallbackPosted = false;
        this.viewReady = false;
        this.viewLock = new Object();
        this.selectIndex = -1;

        logTag2 = "ShopeeMmsPlayer@" + hashCode();
        // ViewSizeRecorder setup is queued on the serial task service when one exists, and
        // otherwise on the default executor, so the constructor never blocks on it.
        ViewSizeRecorderInitTask initTask = new ViewSizeRecorderInitTask(ViewSizeRecorder.getInstance(), MmsPlayerSdk.getContext());
        TaskScheduleService service = TaskScheduleHelper.getService();
        if (service != null) {
            service.serialExecute("ViewSizeRecorder_Init", initTask);
        } else {
            ThreadKit.getDefaultExecutor().execute(initTask);
        }
        this.playerView = playerView;
        if (playerType == 0) {
            playerType = 3;
        }
        this.playerState = playerType;
        LogUtil.info(logTag2, "create player ShopeeMmsPlayer@" + SceneUtil.playerTypeName(playerState) + ", and view  IPlayerView@" + playerView.hashCode());

        // The cloud config is parsed lazily. Every use below still guards against it being null.
        if (CloudConfig.config == null) {
            CloudConfig.parseConfig();
        }
        boolean closeOldReportToggle = CloudConfig.config != null && CloudConfig.config.closeOldReportToggle;
        MmsInfoLogger.log("CloudConfig", "#getCloseOldReportToggle " +
                closeOldReportToggle);
        // The legacy reporter is created only while the old reporting path is enabled, so
        // playReporter may be null everywhere else in this class.
        if (!closeOldReportToggle) {
            this.playReporter = new VideoEventReporter(this.hashCode(), this);
        }
        if (this.playReporter != null) {
            int type = this.playerState;
            ((ReportState) this.playReporter.reportState).playerType = type;
            this.playReporter.logTag = "PlayerReporterState@" + SceneUtil.playerTypeName(type) + "_" + this.playReporter.logTag;
            this.playReporter.playerType = type;
        }
        PlayerEventReporter videoReporter = this.videoReporter;
        videoReporter.playerType = this.playerState;
        LogUtil.debug(videoReporter.logTag + " #setPlayerView track_view_wh=" +
                (CloudConfig.config != null && CloudConfig.config.enableTrackViewWH) + ", playerView=" + playerView);
        if (CloudConfig.config != null && CloudConfig.config.enableTrackViewWH && playerView instanceof View) {
            final View targetView = (View) playerView;
            targetView.post(new SetPlayerViewSizeTask(videoReporter, targetView));
        }
        playerView.setDetachedFromWindowCallback(new DetachedCallback(this));
        this.urlGenerator = new DefaultUrlGenerator();
        if (this.playReporter != null) {
            this.playReporter.surfaceType = playerView.getSurfaceType();
        }
        this.videoReporter.surfaceType = playerView.getSurfaceType();
        final String pageName = PageNameUtil.getCurrentPageName(playerView.getContext());
        if (this.decodeSettings.pageName == null) {
            this.decodeSettings.pageName = pageName;
        }
        ((View) playerView).post(new ViewAttachTask(this, playerView));

        PlayerStrategy.init();
    }

    public void setPlaybackSpeed(float playbackSpeed) {
        accumulatePlaybackSpeedTime();
        videoModel.playbackSpeed = playbackSpeed;
        // The speed is always stored in videoModel so that the next prepare picks it up. It
        // reaches the core player now only if the pool still maps this key to the holder this
        // instance owns.
        boolean applyImmediately = hasActivePlayer()
                && PlayerManager.getInstance().getPlayerModel(playerState, videoModel.keyId) == exoPlayerHolder;
        LogUtil.info(logTag2, "[VODSpeed][Player] update speed=" + playbackSpeed + ", playerType=" + SceneUtil.playerTypeName(playerState) + ", applyImmediately=" + applyImmediately);
        if (applyImmediately) {
            ((LivePlayer) exoPlayerHolder.player).corePlayer.setPlaybackSpeed(playbackSpeed);
        }
    }

    public void setRepeat(boolean repeat) {
        MmsInfoLogger.log(logTag2, "#setRepeat@" + SceneUtil.playerTypeName(playerState) + " " + repeat);
        this.videoModel.isRepeat = repeat;
    }

    public void setSceneId(int sceneId) {
        MmsInfoLogger.log(logTag2, "#setSceneId@" + SceneUtil.playerTypeName(playerState) + " " + sceneId);
        this.decodeSettings.sceneId = sceneId;
        if (this.playReporter != null) {
            this.playReporter.sceneId = sceneId;
            MmsInfoLogger.log(this.playReporter.logTag, "#setSceneId sceneId:" + sceneId);
        }
        this.videoReporter.sceneId = sceneId;
    }

    public void setAutoPlay(boolean autoPlay) {
        MmsInfoLogger.log(logTag2, "#setAutoPlay@" + SceneUtil.playerTypeName(playerState) + " " + autoPlay);
        this.videoModel.isAutoPlay = autoPlay;
    }

    public void setBizId(int bizId) {
        MmsInfoLogger.log(logTag2, "#setBizId@" + SceneUtil.playerTypeName(playerState) + " " + bizId);
        this.decodeSettings.bizId = bizId;
    }

    public void setIsFirstVideo(boolean isFirstVideo) {
        MmsInfoLogger.log(logTag2, "#setIsFirstVideo@" + SceneUtil.playerTypeName(playerState) + " " + isFirstVideo);
        this.videoReporter.playInfo.isFirstVideo = isFirstVideo;
        // isReleased is reused here to carry the first-video flag. It goes to
        // PlayerPool.buildParams and to exoPlayerHolder.isFirstVideo during prepare.
        this.isReleased = isFirstVideo;
    }

    public void setPageId(int pageId) {
        MmsInfoLogger.log(logTag2, "#setPageId@" + SceneUtil.playerTypeName(playerState) + " " + pageId);
        this.decodeSettings.pageId = pageId;
    }

    public void setMute(boolean mute) {
        this.videoModel.isMute = mute;
        // The mute flag is always kept in videoModel. It is pushed to the player only while the
        // pool still maps this key.
        if (PlayerManager.getInstance().getPlayerModel(this.playerState, this.videoModel.keyId) == null) {
            return;
        }
        if (this.hasActivePlayer()) {
            ((LivePlayer) this.exoPlayerHolder.player).corePlayer.setMute(mute);
            LogUtil.info(logTag2, "#setMute@" + SceneUtil.playerTypeName(playerState) + " " + mute);
        }
    }


    public void stop() {
        isAutoPlayEnabled = true;
        // Stop is a no-op; the legacy ExoPlayer stop path was removed.
        LogUtil.info(logTag2, "#stop@" + SceneUtil.playerTypeName(playerState) + " (no-op: legacy ExoPlayer stop path removed)");
    }

    public void suspend() {
        isAutoPlayEnabled = true;
        LogUtil.info(logTag2, "#suspend@" + SceneUtil.playerTypeName(playerState) + ", @internalPlayer_" + this.getPlayerId());
        PlayerManager playerManager = PlayerManager.getInstance();
        VideoModel videoModel = this.videoModel;
        // Suspend does nothing if the pool has already reused this key's player.
        if (playerManager.getPlayerModel(this.playerState, videoModel.keyId) == null) {
            LogUtil.info(logTag2, "#suspend already reused, return");
            return;
        }

        if (this.hasActivePlayer()) {
            LivePlayer livePlayer = (LivePlayer) this.exoPlayerHolder.player;
            MmsInfoLogger.log(livePlayer.logTag, "suspend start, playbackState:" + livePlayer.playbackState + ", playWhenReady:" + livePlayer.playWhenReady);
            livePlayer.pause();
            if (livePlayer.isLoadTaskEnabled()) {
                LoadTaskDataSource loadTaskSource = livePlayer.loadTaskSource;
                if (loadTaskSource != null) {
                    DataSourceHolder holder = loadTaskSource.dataSource;
                    if (holder != null) {
                        PreloadDataSource dataSource = holder.dataSource;
                        // With a load task in flight, loading is stopped and the task is
                        // cancelled. A SuspendTask is submitted only when a positive suspend delay
                        // is configured.
                        PreloadDataSource.Task task = dataSource.currentTask.get();
                        if (task != null) {
                            dataSource.running.set(false);
                            task.cancelled.set(true);
                            if (LoadStrategy.config.getSuspendDelayMs() > 0L) {
                                ThreadKit.getBackgroundExecutor().submit(new SuspendTask(dataSource));
                            }
                        }
                    }
                } else {
                    livePlayer.updateLoadState(LoadState.SUSPEND);
                }
            } else {
                livePlayer.updateLoadState(LoadState.SUSPEND);
            }
        }
        this.lastPositionMs = 0L;
    }

    // Blocks until the asynchronous view binding reports completion.
    public void waitForViewSet(String tag) {
        if (!ConfigUtil.enableAsyncSetView() || this.playerState != 3) {
            return;
        }
        try {
            synchronized (this.viewLock) {
                if (!this.viewReady) {
                    this.viewLock.wait();
                }
            }
        } catch (Exception e) {
            LogUtil.debug(this.logTag2 + ", waitSetViewComplete, e:" + e);
        }
    }

    @Override
    public void onPlayClicked() {
        this.started = false;
        this.playRequested = false;
        this.lcpReported = false;
        this.stalled = false;
        super.onPlayClicked();
        MmsInfoLogger.log(this.logTag2, "#play@" + SceneUtil.playerTypeName(this.playerState));
        this.restartPlayback();
        this.playRequested = true;
        // These flags were all cleared at the top of this method, so this returns early only if
        // restartPlayback or a callback fired during it set one of them. The LCP event is
        // therefore sent at most once per play request.
        if (started || stalled || lcpReported) {
            return;
        }

        try {
            // urlResults.get(0) throws if there are no URLs. The throw is caught below and only
            // logged, and lcpReported stays false.
            LcpEvent event = new LcpEvent(this.playerState, this.videoModel.urlResults.get(0).toString(), this.playerView);
            CopyOnWriteArrayList<LcpListener> listeners = PerformanceManager.Holder.INSTANCE.listeners;
            if (!listeners.isEmpty()) {
                for (LcpListener listener : listeners) {
                    listener.onLcp(event);
                }
            }
            this.lcpReported = true;
        } catch (Throwable throwable) {
            LogUtil.info(this.logTag2, "LCP callback throwable " + throwable.toString());
        }
    }

    @Override
    public void onPreparePlayer(boolean byBackKeyEvent) {
        PlayerEventReporter videoReporter1 = this.videoReporter;
        int i = LiveLogReport.selectConfigSourceCode;
        MmsInfoLogger.log(videoReporter1.logTag, "#onSelectPlayUrl, selectConfigSourceCode = " + i);
        videoReporter1.reportBundle.putInt("select_config_source", i);
        final UrlGenerator generator = this.urlGenerator;
        final MmsData mmsData = this.mmsData;
        final String url = this.sourceUrl;
        final String tag = this.sessionTag;
        final int blend = this.urlType;
        final long startTime = this.startTime;
        final int bizId = this.decodeSettings.bizId;
        final int sceneId = this.decodeSettings.sceneId;
        // The generator gives the candidate URLs along with a flag saying whether the newest
        // buffer strategy picked them. The flag is copied to playReporter, when there is one, and
        // to decodeSettings.
        Pair<List<UrlResult>, Boolean> pair = ((DefaultUrlGenerator) generator).generate(mmsData, url, tag, blend, startTime, bizId, sceneId, this.cacheKey, this.selectIndex);
        List<UrlResult> list = pair.first;
        if (this.playReporter != null) {
            this.playReporter.isFromNewestBufferStrategy = pair.second;
        }
        if (list != null && list.size() > 0) {
            this.onPlayUrlResult(pair.second, list.get(0), 0);
        }

        this.decodeSettings.fromNewestBufferStrategy = pair.second;
        this.videoModel.urlResults = list;
        this.videoModel.currPlayUrlIndex = 0;
        if (list == null || list.isEmpty()) {
            LogUtil.info(this.logTag2, "#prepare@" + SceneUtil.playerTypeName(this.playerState) + " no play url, return");
            return;
        }
        // list.get(0) is read here only after the check above, which returns early when the
        // generator gives a null or empty list.
        this.videoModel.currentCodecName = list.get(0).getCodecName();
        this.videoModel.isLocal = UrlUtil.isLocalUrl(list.get(0).getUrl());
        // The pool key joins the first URL, this instance's identity hash and a fixed suffix. Two
        // ShopeeMmsPlayer instances playing the same URL therefore never share a pool entry.
        String keyId = list.get(0).getUrl() + "," + this.hashCode() + "," + "feed_no";
        // -1 means no previous player was torn down, 0 means it was paused, and 1 means it was
        // playing. Only 1 restarts playback at the end of a successful prepare, so a URL change
        // does not silently stop a video the user was watching.
        int playWhenReady = -1;
        if (this.hasActivePlayer()) {
            VideoModel prevVideoModel = this.videoModel;
            // A prior player is torn down only when the key actually changed. Preparing the same
            // URL again keeps the existing player.
            if (!TextUtils.isEmpty(prevVideoModel.keyId) && !prevVideoModel.keyId.equals(keyId)) {
                LogUtil.info(this.logTag2, "#maybeDestroyLastPlayerModel last PlayerModel not null, and url changed, need destroy.");
                playWhenReady = ((LivePlayer) this.exoPlayerHolder.player).playWhenReady
                        ? 1 : 0;

                PlayerModel model = PlayerManager.getInstance().getPlayerModel(this.playerState, prevVideoModel.keyId);
                if (model == null) {
                    LogUtil.info(this.logTag2, "#maybeDestroyLastPlayerModel last PlayerModel already reused, return.");
                } else {
                    // The old player is paused, stopped and detached from the view before its
                    // model goes back to the pool. This keeps the next owner from inheriting a
                    // surface that still points at this view.
                    if (this.hasActivePlayer()) {
                        ((LivePlayer) this.exoPlayerHolder.player).pause();
                        ((LivePlayer) this.exoPlayerHolder.player).stop();
                        if (ConfigUtil.enableAsyncSetView() && this.playerState == 3) {
                            this.resetViewReady();
                            ((LivePlayer) this.exoPlayerHolder.player).setPlayerViewAsync(null, this.prepareListener);
                            this.waitForViewSet("maybeDestroyLastPlayerModel wait");
                        } else {
                            ((LivePlayer) this.exoPlayerHolder.player).setPlayerView(null);
                        }
                    }
                    PlayerManager.getInstance().releasePlayerModel(this.playerState, prevVideoModel.keyId);
                }
            }
        }

        this.videoModel.keyId = keyId;
        MmsInfoLogger.log(this.logTag2, "#prepare@" + SceneUtil.playerTypeName(this.playerState) + ", videoModel = " + this.videoModel);
        if (this.playReporter != null) {
            this.playReporter.codecName = list.get(0).codecName;
        }
        this.callbackDelegate.progress = 0;

        PlayerManager playerManager = PlayerManager.getInstance();
        int playerType = this.playerState;
        VideoModel videoModel = this.videoModel;
        PlayerRecycleListener recycleListener = this.recycleListener;
        Map<String, Object> params = PlayerPool.buildParams(this.decodeSettings.sceneId, playerView, byBackKeyEvent, isReleased);
        // Holding the manager's monitor makes listener re-registration and preparePlayer atomic
        // with respect to other players using the same PlayerManager.
        synchronized (playerManager) {
            int type = playerType == 0 ? 3 : playerType;
            if (recycleListener != null && !TextUtils.isEmpty(videoModel.keyId)) {
                try {
                    // The key set is copied before iterating, so entries can be removed during the
                    // loop. Every earlier key that maps to this same listener is dropped, which
                    // leaves at most one key per listener before the current keyId is added.
                    for (String key : new HashSet<>(playerManager.recycleListeners.keySet())) {
                        WeakReference<PlayerRecycleListener> reference = playerManager.recycleListeners.get(key);
                        if (reference != null && reference.get() == recycleListener) {
                            playerManager.recycleListeners.remove(key);
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.error(e, "prepareVideoPlayer clear recycleCallback " + recycleListener);
                }
                playerManager.recycleListeners.put(videoModel.keyId, new WeakReference<>(recycleListener));
                playerManager.trimRecycleListeners();
            }
            playerManager.preparePlayer(type, videoModel, 0, 0L, this.httpEventListener, this.playerEventListener, this.decodeSettings, this.sessionTag, params, this.videoReporter.prepareCallback);
        }

        // Take the pre-warmed player for this key, or else an idle one from the pool.
        PlayerManager poolManager = PlayerManager.getInstance();
        String preparedKeyId = this.videoModel.keyId;
        int preparedType = this.playerState;
        if (preparedType == 0) {
            preparedType = 3;
        }
        PlayerModel preparedModel;
        // Lookup order: first a model whose key and type both match, which is marked non-idle.
        // Failing that, and only when both pool strategy switches are at or below zero, the first
        // idle model of the same type is claimed and re-keyed. Otherwise the result is null. An
        // empty keyId always yields null.
        if (!TextUtils.isEmpty(preparedKeyId)) {
            List<PlayerModel> playerList = poolManager.playerList;
            PlayerModel found = null;
            boolean hasPrepared = false;
            for (PlayerModel candidate : playerList) {
                if (preparedKeyId.equals(candidate.keyId) && preparedType == candidate.playerType) {
                    candidate.idle = false;
                    found = candidate;
                    hasPrepared = true;
                    break;
                }
            }
            if (hasPrepared) {
                MmsInfoLogger.log("PlayerPool",
                        "#getPreparePlayer \u627e\u5230\u9884\u70ed\u7684player:" + found);
                preparedModel = found;
            } else if (ConfigUtil.getInt("mms_player_pool_strategy_android", -1) <= 0
                    && ConfigUtil.getInt("mms_player_pool_new_strategy_toggle", 0) <= 0) {
                preparedModel = null;
                for (PlayerModel candidate : playerList) {
                    if (!candidate.idle || preparedType != candidate.playerType) {
                        continue;
                    }
                    LogUtil.info("PlayerPool",
                            "#getPreparePlayer \u627e\u4e0d\u5230\u5df2\u7ecf\u9884\u70ed\u7684\uff0c\u8fd4\u56de\u4e00\u4e2a\u95f2\u7f6e\u7684player:"
                                    + candidate);
                    // Claiming an idle model resets needRetry and stamps lastActiveTime, so the
                    // pool treats it as freshly in use.
                    candidate.needRetry = false;
                    candidate.idle = false;
                    candidate.keyId = preparedKeyId;
                    candidate.lastActiveTime = System.currentTimeMillis();
                    preparedModel = candidate;
                    break;
                }
                LogUtil.info("PlayerPool", "#printPlayerList " + poolManager.playerList);
            } else {
                preparedModel = null;
            }
        } else {
            preparedModel = null;
        }
        this.exoPlayerHolder = preparedModel;

        if (!this.hasActivePlayer()) {
            PlayerHost view = this.playerView;
            // This is posted at most once per instance, through viewCallbackPosted, and only for a
            // first prepare (not byBackKeyEvent) into a view that is currently invisible.
            if (!byBackKeyEvent && !this.viewCallbackPosted && view instanceof View && !view.isVisible()) {
                ((View) view).post(new InvisibleViewTask(this, view));
                this.viewCallbackPosted = true;
            }
            LogUtil.info(this.logTag2, "#prepare@" + SceneUtil.playerTypeName(this.playerState) + " prepareVideoPlayer empty model, won't happen");
        } else {
            this.speedPending = false;
            LogUtil.info(this.logTag2, "[VODSpeed][Player] apply before prepare, speed=" + this.videoModel.playbackSpeed + ", playerType=" + SceneUtil.playerTypeName(this.playerState));

            ((LivePlayer) this.exoPlayerHolder.player).corePlayer.setPlaybackSpeed(this.videoModel.playbackSpeed);
            this.exoPlayerHolder.sceneId = this.decodeSettings.sceneId;
            this.exoPlayerHolder.isFirstVideo = isReleased;
            // Async binding is used here only when the prepare came from restartPlayback
            // (byBackKeyEvent true). A first prepare always binds synchronously.
            if (ConfigUtil.enableAsyncSetView() && this.playerState == 3 && byBackKeyEvent) {
                this.resetViewReady();
                ((LivePlayer) this.exoPlayerHolder.player).setPlayerViewAsync(playerView, this.prepareListener);
                this.waitForViewSet("prepare  setPlayerView");
            } else {
                ((LivePlayer) this.exoPlayerHolder.player).setPlayerView(playerView);
            }
            ((LivePlayer) this.exoPlayerHolder.player).pause();
            super.onPreparePlayer(byBackKeyEvent);
            LogUtil.info(this.logTag2, "#prepare@" + SceneUtil.playerTypeName(this.playerState) + " END. " + (this.hasActivePlayer() ? SceneUtil.stateName(((LivePlayer) this.exoPlayerHolder.player).playbackState) : "") + " use @internalPlayer_" + this.getPlayerId() + " for @view_" + this.playerView.hashCode() + ", sceneId: " + this.decodeSettings.sceneId + ", bizId: " + this.decodeSettings.bizId + ", isFirstVideo: " + this.isReleased + ", pageId: " + this.decodeSettings.pageId + ", isRepeat: " + this.videoModel.isRepeat + ", isAutoPlay: " + this.videoModel.isAutoPlay);
            if (playWhenReady > 0) {
                this.onPlayClicked();
            }
        }
    }

    @Override
    public void restartPlayback() {
        CallbackDelegate delegate = this.callbackDelegate;
        // While the delegate is playing or buffering, an existing lastPositionMs value is kept. In
        // any other state it is restamped. Despite its name, the field holds an uptime timestamp,
        // and pause and suspend reset it to 0.
        if (delegate.state == PlayerStateDefs.State.STATE_PLAYING || delegate.state == PlayerStateDefs.State.STATE_BUFFERING) {
            if (this.lastPositionMs == 0) {
                this.lastPositionMs = SystemClock.uptimeMillis();
            }
        } else {
            this.lastPositionMs = SystemClock.uptimeMillis();
        }
        if (hasActivePlayer() && ((LivePlayer) this.exoPlayerHolder.player).isCompleted()) {
            forceFireEventState(6);
        }

        mainHandler.post(progressTicker);

        VideoModel videoModel = this.videoModel;
        if (hasActivePlayer()) {
            PlayerManager playerManager = PlayerManager.getInstance();
            String keyId = videoModel.keyId;
            int playerType = this.playerState;
            if (playerType == 0) {
                playerType = 3;
            }
            boolean hasReadyPlayer = false;
            if (!TextUtils.isEmpty(keyId)) {
                List<PlayerModel> playerList = playerManager.playerList;
                if (playerList != null && playerList.size() > 0) {
                    for (PlayerModel model : playerList) {
                        if (keyId.equals(model.keyId) && playerType == model.playerType) {
                            LogUtil.info("PlayerPool", "#hasReadyPlayer " + model);
                            hasReadyPlayer = true;
                            break;
                        }
                    }
                }
            }
            if (hasReadyPlayer) {
                LivePlayer livePlayer = (LivePlayer) this.exoPlayerHolder.player;
                // playbackState 1 is treated as the error or idle state. Such a player is not
                // resumed here and falls through to the retry-and-prepare path below.
                if (livePlayer.playbackState != 1) {
                    PlayerHost playerView = this.playerView;
                    // The pooled player may have been rebound to another view while this one was
                    // away, so it is rebound to this view before resuming.
                    if (livePlayer.playerView != playerView) {
                        if (ConfigUtil.enableAsyncSetView() && this.playerState == 3) {
                            this.resetViewReady();
                            ((LivePlayer) this.exoPlayerHolder.player).setPlayerViewAsync(playerView, this.prepareListener);
                            this.waitForViewSet("resume1 wait");
                        } else {
                            ((LivePlayer) this.exoPlayerHolder.player).setPlayerView(playerView);
                        }
                        LogUtil.info(this.logTag2, "#resume find player replaced, bind the new @internalPlayer_" + this.getPlayerId() + " to the " + "old @view_" + playerView.hashCode());
                    }
                    LivePlayer livePlayer2 = (LivePlayer) this.exoPlayerHolder.player;
                    MmsInfoLogger.log(livePlayer2.logTag, "resume, playbackState:" + livePlayer2.playbackState);
                    if (livePlayer2.isLoadTaskEnabled() && livePlayer2.loadTaskSource != null) {
                        livePlayer2.loadTaskSource.resume();
                    } else {
                        livePlayer2.updateLoadState(LoadState.PLAYING);
                    }
                    livePlayer2.playWhenReady = true;
                    livePlayer2.notifyStateChanged(livePlayer2.playbackState, true);
                    livePlayer2.corePlayer.resume();
                    livePlayer2.resumed = true;
                    LogUtil.info(this.logTag2, "#resume@" + SceneUtil.playerTypeName(this.playerState) + " (already prepare): reuse @internalPlayer_" + this.getPlayerId() + " for @view_" + this.playerView.hashCode() + ", playbackState:" + SceneUtil.stateName(((LivePlayer) this.exoPlayerHolder.player).playbackState));
                    if (hasActivePlayer()) {
                        this.exoPlayerHolder.lastActiveTime = System.currentTimeMillis();
                        this.callbackDelegate.dispatch(PlayerStateDefs.Trigger.PLAY_TRIGGER_STATE_CHANGE, this, null);
                    }
                    // A successful resume clears isAutoPlayEnabled. pause, stop and suspend set it
                    // back to true.
                    this.isAutoPlayEnabled = false;
                    return;
                }
            }
        }

        if (this.hasActivePlayer()) {
            // resume error
            PlayerModel model = this.exoPlayerHolder;
            BasePlayer player = model.player;
            // The LivePlayer cast runs before the instanceof check, so a non-LivePlayer would
            // throw ClassCastException before that check is ever reached.
            if (((LivePlayer) player).playbackState == 1 && model.needRetry && player instanceof LivePlayer) {
                ((LivePlayer) this.exoPlayerHolder.player).retry();
                this.exoPlayerHolder.needRetry = false;
                if (ConfigUtil.enableAsyncSetView() && this.playerState == 3) {
                    this.resetViewReady();
                    ((LivePlayer) this.exoPlayerHolder.player).setPlayerViewAsync(null, this.prepareListener);
                    this.waitForViewSet("resume2 wait");
                } else {
                    ((LivePlayer) this.exoPlayerHolder.player).setPlayerView(null);
                }
                LogUtil.info(this.logTag2, "resume, retry play when error");
            }
        }
        LogUtil.info(this.logTag2, "#resume (need prepare): player null, run prepare");
        // The progress saved by pause() is read before onPreparePlayer, because prepare resets
        // callbackDelegate.progress to 0. It is a position in milliseconds and is used as the seek
        // target below.
        int resumeSpeed = this.callbackDelegate.progress;
        this.onPreparePlayer(true);
        if (this.hasActivePlayer()) {
            super.onPlayClicked();
            ((LivePlayer) this.exoPlayerHolder.player).start();
            // The saved position is restored only when either switch is on. Otherwise, playback
            // after a recycle starts from the beginning.
            boolean playWhenReady = ConfigUtil.getInt("mms_enable_screenshot_cover", 0) > 0 || (CloudConfig.config != null && CloudConfig.config.shouldContinuePlayAfterRecycle);
            if (playWhenReady) {
                ((LivePlayer) this.exoPlayerHolder.player).seekTo(resumeSpeed);
            }
        }
        if (this.hasActivePlayer()) {
            this.exoPlayerHolder.lastActiveTime = System.currentTimeMillis();
            this.callbackDelegate.dispatch(PlayerStateDefs.Trigger.PLAY_TRIGGER_STATE_CHANGE, this, null);
        }
        this.isAutoPlayEnabled = false;
    }

    public long getCurrentPosition() {
        // Returns -1 when no player is bound.
        return !this.hasActivePlayer() ? -1L : (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getPosition();
    }

    public UrlResult getCurrentUrlResult() {
        VideoModel videoModel = this.videoModel;
        if (videoModel.urlResults == null || videoModel.urlResults.isEmpty()) {
            return null;
        }

        int currentIndex = videoModel.currPlayUrlIndex;
        // An index at or past the end returns null instead of throwing.
        if (videoModel.urlResults.size() <= currentIndex) {
            LogUtil.info(this.logTag2,
                    "#getCurrentUrlResult@" + SceneUtil.playerTypeName(this.playerState) + " gotIllegalIndex, index:"
                            + currentIndex + ", urlResult.size:"
                            + videoModel.urlResults.size());
            return null;
        }

        return videoModel.urlResults.get(currentIndex);
    }

    public long getDuration() {
        // Returns -1 when no player is bound.
        return !this.hasActivePlayer() ? -1L : (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getDuration();
    }

    public void pause() {
        isAutoPlayEnabled = true;
        LogUtil.info(this.logTag2, "#pause@" + SceneUtil.playerTypeName(playerState) + ", @internalPlayer_" + this.getPlayerId());
        PlayerManager playerManager = PlayerManager.getInstance();
        VideoModel videoModel = this.videoModel;
        PlayerModel model = playerManager.getPlayerModel(this.playerState, videoModel.keyId);
        // A null model means the pool has already handed this key's player to someone else.
        // Touching exoPlayerHolder then would pause another owner's playback.
        if (model == null) {
            LogUtil.info(this.logTag2, "#pause already reused, return");
            return;
        }

        if (this.hasActivePlayer()) {
            ((LivePlayer) this.exoPlayerHolder.player).pause();
        }
        long playbackTime = -1L;
        // startTimeMs only moves forward. It is updated only when the player is at state 3 or
        // higher and the position has not gone behind the stored value.
        if (this.hasActivePlayer() && ((LivePlayer) this.exoPlayerHolder.player).playbackState >= 3 && (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getPosition() >= this.startTimeMs) {
            this.startTimeMs = (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getPosition();
            this.pendingSeekMs = (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getDuration();
        }
        releaseReporter();
        PlayerEventReporter videoReporter = this.videoReporter;
        if (ConfigUtil.enableViewSizeReport()) {
            videoReporter.reportViewSize();
        }
        // playState 20 becomes 32 only once, so the event-7 report and the resource report are
        // sent once per play session and not on every repeated pause.
        if (videoReporter.playState == 20) {
            videoReporter.playState = 32;
            videoReporter.stopPlayTimer();
            videoReporter.stopStallTimer();
            int reuseFlag = videoReporter.reuseFlag ? 1 : 0;
            int actionCost = videoReporter.actionInfo.actionPlayTime > 0L ? (int) (TimeUtil.currentTimeMs() - videoReporter.actionInfo.actionPlayTime) : -1;
            long actionPlayTime = videoReporter.actionInfo.actionPlayTime;
            long firstFrameTime;
            long firstFrameCost;
            // For example, with actionPlayTime=1000 and firstFrameTime=1350, firstFrameCost is
            // 350. If the first frame did not come after the action, the cost is 0.
            if (actionPlayTime > 0L && (firstFrameTime = videoReporter.firstFrameTime) > actionPlayTime) {
                firstFrameCost = firstFrameTime - actionPlayTime;
            } else {
                firstFrameCost = 0L;
            }
            ((PlayerReporterImpl) videoReporter.eventReporter).reportEvent(7, -1, -1, null,
                    videoReporter.isCached, (int) videoReporter.stallDuration, videoReporter.stallCount,
                    videoReporter.seekCount, (int) firstFrameCost, videoReporter.firstFrameTime, actionCost,
                    videoReporter.playDuration, reuseFlag, videoReporter.getPlayTime());
            videoReporter.post(new ResourceReportTask(videoReporter));
        }
        videoReporter.actionInfo.actionPlayTime = -1L;
        videoReporter.isPaused = true;
        if (hasActivePlayer()) {
            playbackTime = (long) ((LivePlayer) this.exoPlayerHolder.player).corePlayer.getCurrentPlaybackTime(true);
        }
        final int progress = (int) playbackTime;
        this.callbackDelegate.progress = progress;
        final CallbackDelegate delegate = this.callbackDelegate;
        // A completed delegate gets no onPause callback, but the pause trigger below is still
        // dispatched.
        if (!delegate.isCompleted) {
            delegate.isPaused = true;
            final PlayerEventCallback callback = delegate.callback;
            if (callback != null) {
                callback.onPause();
            }
            if (delegate.isBuffering) {
                delegate.pausedDuringBuffering = true;
            }
        }
        delegate.dispatch(PlayerStateDefs.Trigger.PAUSE_TRIGGER_STATE_CHANGE, this, null);
        // Removes every pending message on mainHandler, including the progressTicker that
        // restartPlayback posted.
        mainHandler.removeCallbacksAndMessages(null);
        this.lastPositionMs = 0L;
    }

    /**
     * Must run before every setPlayerViewAsync call, so that the following waitForViewSet waits
     * for this binding and not for a completion left over from an earlier one. viewReady is
     * cleared only when it is set and the async path for type 3 is active.
     */
    public final void resetViewReady() {
        if (ConfigUtil.enableAsyncSetView() && this.viewReady && this.playerState == 3) {
            synchronized (this.viewLock) {
                this.viewReady = false;
            }
        }
    }

    public void seekTo(long timeMills) {
        LogUtil.info(this.logTag2, "#seekTo@" + SceneUtil.playerTypeName(this.playerState) + " " + timeMills + "ms, current=" + callbackDelegate.progress);
        if (!this.hasActivePlayer()) {
           return;
        }
        // Seeks within 500 ms of the current progress are ignored. For example, from progress
        // 10000, seeking to 10400 does nothing, while seeking to 10600 goes ahead.
        if (Math.abs(timeMills - this.callbackDelegate.progress) < 500) {
            LogUtil.info(this.logTag2, "seekTo, invalid seek, currentProgress = " + this.callbackDelegate.progress + ", seekToMills = " + timeMills);
        } else {
            this.callbackDelegate.progress = (int) timeMills;
            if (PlayerManager.getInstance().getPlayerModel(this.playerState, this.videoModel.keyId) == null) {
                return;
            }
            // If the player should be playing but is in state 4 or state 1, it is restarted before
            // the seek is issued.
            if (((LivePlayer) this.exoPlayerHolder.player).playWhenReady && (((LivePlayer) this.exoPlayerHolder.player).playbackState == 4 || ((LivePlayer) this.exoPlayerHolder.player).playbackState == 1)) {
                this.restartPlayback();
            }

            ((LivePlayer) this.exoPlayerHolder.player).seekTo(timeMills);
        }
    }
}
