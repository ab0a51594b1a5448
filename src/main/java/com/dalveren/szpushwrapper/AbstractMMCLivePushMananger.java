package com.dalveren.szpushwrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.o;
import androidx.annotation.NonNull;
import androidx.appcompat.view.menu.s;
import androidx.lifecycle.t;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.google.gson.Gson;
import com.dalveren.liveplayersdk.RtcEngineBuilder;
import com.dalveren.livetechtrackreport.BatteryUtils;
import com.dalveren.livetechtrackreport.LiveTrackReportBase;
import com.dalveren.livetechutils.VideoConfigUtils;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceUtil;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.Logger;
import com.dalveren.sszrtc.JoinParams;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.interfaces.RtcCallback;
import com.dalveren.sszrtc.interfaces.RtcEventHandler;
import com.dalveren.sszrtc.monitor.stats.LocalAudioStats;
import com.dalveren.sszrtc.monitor.stats.LocalVideoStats;
import com.dalveren.sszrtc.monitor.stats.RemoteAudioStats;
import com.dalveren.sszrtc.monitor.stats.RemoteVideoStats;
import com.dalveren.sszrtc.monitor.stats.RtcStats;
import com.dalveren.sszrtc.protoo.ProtooConfig;
import com.dalveren.sz.yasea.SSZLivePushConfig;
import com.dalveren.sz.yasea.capture.SSZCloudVideoView;
import com.dalveren.sz.yasea.capture.SSZEffectCloudVideoView;
import com.dalveren.sz.yasea.contract.SSZAVFrame;
import com.dalveren.sz.yasea.contract.SSZPushSource;
import com.dalveren.sz.yasea.contract.SSZVideoConfig;
import com.dalveren.sz.yasea.util.SSZCommonUtils;
import com.dalveren.szconfigurationcenter.JsonUtils;
import com.dalveren.wrapperdata.agora.MMCRtcStatsManager;
import com.dalveren.wrapperdata.protocols.SSZCommonSei;
import com.dalveren.wrapperview.ViewContainer;
import com.dalveren.wrapperview.mmcrtcview.RtcRemoteView;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the RTC engine to the push wrapper. Engine callbacks are turned into numeric push
 * events, which are posted to the main thread, and the class keeps track of the publish URL, the
 * join state and the periodic stats loop.
 */
public class AbstractMMCLivePushMananger extends LiveTrackReportBase implements RtcEventHandler, RtcCallback {
    private int mNetworkdFailTimes = 0;
    private RetryRunnable mRetryRunnable;
    private boolean isCloseStatus;
    public static final String TAG = "MMCLivePushMananger";
    public SSZEffectCloudVideoView mLocalView;
    public LiveStreamingConfigEntity mConfig;
    public SSZLivePushConfig mPushConfig;
    private JoinParams mJoinParams;
    public RtcEngine mRtcEngine;
    public MMCRtcStatsManager mStatsManager;
    public RtcRemoteView mRemoteView;

    public SSZCommonSei sei;

    /**
     * Holds the manager only through a WeakReference. A retry still queued on the handler
     * therefore does not keep the manager alive, and it does nothing once the manager has been
     * collected.
     */
    public static final class RetryRunnable implements Runnable {
        public static IAFz3z perfEntry;
        public WeakReference<AbstractMMCLivePushMananger> managerRef;

        public RetryRunnable(AbstractMMCLivePushMananger mananger) {
            this.managerRef = new WeakReference<>(mananger);
        }

        @Override
        public final void run() {
            // When the perf entry is set and reports the call as handled, the runnable returns
            // without retrying.
            IAFz3z entry = perfEntry;
            if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176503, new Class[0], void.class)[0]) {
                return;
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceUtil.begin("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$RetryRunnable", "runnable");
            }
            WeakReference<AbstractMMCLivePushMananger> ref = this.managerRef;
            if (ref != null) {
                AbstractMMCLivePushMananger mananger = ref.get();
                if (mananger != null) {
                    // Always passes true, so a retry can take the remote-layout branch of
                    // addPublishUrl when a remote user is present.
                    mananger.addPublishUrl(true);
                }
            }
            if (onMainThread) {
                TraceUtil.end("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$RetryRunnable", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$RetryRunnable");
        }
    }
    public Handler mHandler;
    public static IAFz3z perfEntry;
    private int cameraType = 4;
    public String mPushUrl = "";
    public String mJoinUrl;
    public String mLastPushUrl;
    public String mPendingPushUrl;
    /**
     * Maximum number of consecutive publish failures that doRetry retries before it gives up and
     * reports -1307.
     */
    public int mRetryCount = 3;
    /**
     * Delay between publish retries in seconds. doRetry multiplies it by 1000, so the default of 3
     * gives a 3000 ms delay.
     */
    public int mRetyInterval = 3;
    public LiveTranscoding liveTranscoding = new LiveTranscoding();
    /**
     * One tick of the stats loop. status() re-posts this same instance every 2000 ms, so
     * collectStatus and closeStatus can cancel the loop by removing this object.
     */
    private Runnable onNetStatusRunnable = new Runnable() {
        public static IAFz3z perfEntry;

        @Override
        public void run() {
            if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176502, new Class[0], void.class).on) {
                return;
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceUtil.begin("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$6", "runnable");
            }
            AbstractMMCLivePushMananger.this.status();
            if (onMainThread) {
                TraceUtil.end("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$6", "runnable");
            }
            CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                    "java/lang/Object-com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$6");
        }
    };
    /**
     * Long.MIN_VALUE means no uid is known yet. reset() puts both uids back to this value.
     */
    public long mUid = Long.MIN_VALUE;
    public long mRemoteUid = Long.MIN_VALUE;
    public ViewContainer mContainer;
    public String mAppId;
    public boolean publishVideo = true;
    public boolean publishAudio = true;
    public boolean isMuted = false;
    /**
     * 0 none, 1 joining, 2 joined, 3 joined with automatic push. A state of 3 that is present when
     * join success arrives makes the join callbacks start publishing before they overwrite the
     * state with 2.
     */
    @JoinStat
    public int mJoinState;
    public boolean userSrtn;

    public static final int JOIN_STAT_JOINED_AUTO_STARTPUSH = 3;

    public static final int JOIN_STAT_JOINING = 1;

    public static final int JOIN_STAT_NONE = 0;
    public Bitmap mPauseBitmap;

    public @interface JoinStat {
    }

    public static final int JOIN_STAT_JOINED = 2;

    /**
     * Builds and wires the RTC engine. Any exception is swallowed, which can leave mRtcEngine
     * null, so later callers that dereference it must run only after a successful construction.
     */
    public AbstractMMCLivePushMananger(Context context, t lifecycleOwner, ViewContainer container, String appId, int version) {
        super(context, true);
        this.isCloseStatus = false;
        this.mRetryRunnable = new RetryRunnable(this);
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mStatsManager = new MMCRtcStatsManager();
        this.mJoinState = 0;
        this.userSrtn = false;
        this.sei = new SSZCommonSei();
        try {
            RtcEngineBuilder rtcEngineBuilder = RtcEngineBuilder.INSTANCE;
            rtcEngineBuilder.setContext(context);
            // The custom builder must be enabled and installed before RtcEngine.create, or create
            // would not use it.
            RtcEngine.enableCustomBuilder = true;
            RtcEngine.setBuilder(rtcEngineBuilder);
            this.mContainer = container;
            this.mAppId = appId;
            if (this.mRtcEngine == null) {
                // A version of 200 or more selects the "srtn" engine and sets userSrtn. For
                // example, 199 gives "legacy" and 200 gives "srtn". userSrtn then changes how
                // network-quality events are reported.
                this.mRtcEngine = RtcEngine.create(context, version >= 200 ? "srtn" : "legacy");
                this.userSrtn = version >= 200;
                this.mRtcEngine.bindLifecycle(lifecycleOwner);
                ProtooConfig.Builder configBuilder = new ProtooConfig.Builder();
                // Protoo is switched off in the config that is handed to the engine.
                configBuilder.enabled = false;

                this.mRtcEngine.setProtooConfig(configBuilder.setProvider(s.b).build());
                this.mRtcEngine.addEventHandler(this);
                this.mRtcEngine.addStatsObserver(this);
                Context context2 = this.mContext;
                // The window is only attached when the wrapper was built from an Activity context.
                // Application or service contexts skip it.
                if (context2 instanceof Activity) {
                    this.mRtcEngine.setWindow(((Activity) context2).getWindow(), true);
                }
                this.mRtcEngine.enableLocalMedia(true);
                this.mRtcEngine.addNetworkObserver(this);
                this.mRtcEngine.setCamera("front");
            }
            // With self capture, frames come from the local view's push source callback through
            // pushExternalVideoFrame rather than from the engine's own camera.
            if (this.useSelfCapture) {
                this.mRtcEngine.enableExternalVideoSource();
            }
            Logger.info(TAG, "RtcEngine create pusher Success with:" + appId + " useSelfCapture:" + this.useSelfCapture);
        } catch (Exception e) {
            shieldPrintStackTrace(e);
        }
    }

    /**
     * The camera type has to be set after the delegated constructor has run. It is only read later
     * by prepareRtcVideo, so the order does not matter for engine setup.
     */
    public AbstractMMCLivePushMananger(Context context, t lifecycleOwner, ViewContainer container, String appId, int version, int cameraType) {
        this(context, lifecycleOwner, container, appId, version);
        this.cameraType = cameraType;
    }

    // Swallows the exception instead of printing its stack trace.
    public static void shieldPrintStackTrace(Exception e) {
    }

    public static void shieldPrintStackTrace(JSONException e) {
    }

    /**
     * Reason 0 maps to 7000 and every other reason maps to 0. onRemoteUserEvent and
     * onLocalUserEvent pass 0 here for "offline" and 2 for the other offline event.
     */
    private int convertToWrapperReason(int reason) {
        if (reason != 0) {
            return 0;
        }
        return 7000;
    }

    /**
     * Rejects uid -2147483648, which is the value mRemoteUid is cleared to when a user goes
     * offline. It also returns false when there is no container. The check refreshes the
     * container's interact state as a side effect.
     */
    private boolean isInteractAvaiable(long uid) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Long(uid)}, this, perfEntry, false, 176528, new Class[]{long.class}, boolean.class)) {
                return (Boolean) ShPerfC.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 176528,
                        new Class[]{long.class}, boolean.class);
            }
        }
        if (uid != -2147483648L) {
            ViewContainer container = this.mContainer;
            if (container != null) {
                container.checkInteractState();
                return true;
            }
        }
        return false;
    }

    /**
     * Only relayouts the container. It always returns false, whatever the uid.
     */
    private boolean isInteractViewAvaiable(long uid) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Long(uid)}, this, perfEntry, false, 176531, new Class[]{long.class}, boolean.class)) {
                return (Boolean) ShPerfC.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 176531,
                        new Class[]{long.class}, boolean.class);
            }
        }
        ViewContainer container = this.mContainer;
        if (container != null) {
            container.updateLayout();
        }
        return false;
    }

    public String getMJoinUrl() {
        return this.mJoinUrl;
    }

    public void setmJoinUrl(String mJoinUrl) {
        this.mJoinUrl = mJoinUrl;
    }

    public SSZCloudVideoView getLocalView() {
        return this.mLocalView;
    }

    /**
     * Publishes mPushUrl in two phases. If a URL is already published, it is removed first and
     * remembered as pending, and onStreamUnpublished re-adds mPushUrl once the removal is
     * confirmed. Otherwise mPushUrl is added at once. Returns false without doing anything when
     * there is no push URL or no config.
     */
    public boolean addPublishUrl(boolean isRetry) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 176522,
                    new Class[]{boolean.class}, boolean.class)) {
                return (Boolean) ShPerfC.perf(new Object[]{new Byte(isRetry ? (byte) 1 : (byte) 0)}, this, perfEntry, false,
                        176522, new Class[]{boolean.class}, boolean.class);
            }
        }
        boolean onlyLocal;
        if (TextUtils.isEmpty(this.mPushUrl) || this.mConfig == null) {
            return false;
        }
        // A first publish is always local-only. A retry includes the remote layout only when a
        // container exists and a remote uid is set.
        if (!isRetry) {
            if (this.mContainer != null) {
                this.mContainer.updateLayout();
            }
            onlyLocal = true;
        } else if (this.mContainer == null || this.mRemoteUid == -2147483648L) {
            onlyLocal = true;
        } else {
            onlyLocal = false;
        }
        // Transcoding is configured before the URL changes, so the published stream starts with
        // the current layout.
        transcodeStream(onlyLocal);
        if (!TextUtils.isEmpty(this.mLastPushUrl)) {
            if (this.mRtcEngine != null) {
                this.mRtcEngine.removePublishStreamUrl(this.mLastPushUrl, null);
            }
            Logger.info(TAG, "removePublishStreamUrl : " + this.mLastPushUrl);
            // Keeps the removed URL so that onStreamUnpublished can match the engine's
            // confirmation against it.
            this.mPendingPushUrl = this.mLastPushUrl;
            this.mLastPushUrl = null;
        } else {
            if (this.mRtcEngine != null) {
                this.mRtcEngine.addPublishStreamUrl(this.mPushUrl, true, this);
            }
            Logger.info(TAG, "addPublishStreamUrl : " + this.mPushUrl);
            this.mLastPushUrl = this.mPushUrl;
        }
        return true;
    }

    private static boolean logPublicKeyEncoded(byte[] keyBytes) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{keyBytes}, null, perfEntry, true, 176582, new Class[]{byte[].class}, boolean.class)) {
                return (Boolean) ShPerfC.perf(new Object[]{keyBytes}, null, perfEntry, true, 176582,
                        new Class[]{byte[].class}, boolean.class);
            }
        }
        Logger.debug(TAG, "publicKeyEncoded: " + Arrays.toString(keyBytes));
        return true;
    }

    public static boolean onPublicKeyEncoded(byte[] keyBytes) {
        return logPublicKeyEncoded(keyBytes);
    }

    /**
     * Counts consecutive publish failures. With mRetryCount 3, failures 1 to 3 each schedule a
     * retry, and the 4th resets the counter to 0, cancels any queued retry and reports -1307.
     */
    private void doRetry() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176548, new Class[0], void.class)[0]) {
            return;
        }
        this.mNetworkdFailTimes++;
        Logger.info(TAG, "doRetry:" + this.mNetworkdFailTimes + " ,mRetryCount:" + this.mRetryCount);
        if (this.mNetworkdFailTimes > this.mRetryCount) {
            this.mNetworkdFailTimes = 0;
            this.mHandler.removeCallbacks(this.mRetryRunnable);
            onPushEvent(-1307, null);
            return;
        }
        // The URL is removed before the retry is scheduled. removeCallbacks ahead of postDelayed
        // keeps at most one retry queued. This path dereferences mRtcEngine without a null check.
        onPushEvent(1102, null);
        this.mRtcEngine.removePublishStreamUrl(this.mPushUrl, null);
        this.mHandler.removeCallbacks(this.mRetryRunnable);
        this.mHandler.postDelayed(this.mRetryRunnable, (long) (this.mRetyInterval * 1000));
    }

    public void destroy() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176549, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176549, new Class[0], void.class);
            return;
        }
        if (this.mLocalView != null) {
            Logger.info(TAG, "onDestory 2: ");
            this.mLocalView.destory();
        }
    }

    @Override
    public int joinChannel(String channelKey, String roomId, long uid, String token, String extraInfo) {
        String joinToken;
        if (perfEntry != null) {
            Object[] result = ShPerfB.perf(new Object[]{channelKey, roomId, new Long(uid), token, extraInfo}, this, perfEntry,
                    false, 176515, new Class[]{String.class, String.class, long.class, String.class, String.class}, int.class);
            if ((Boolean) result[0]) {
                return (Integer) result[1];
            }
        }
        super.joinChannel(channelKey, roomId, uid, token, extraInfo);
        if (TextUtils.isEmpty(token)) {
            joinToken = null;
        } else {
            joinToken = token;
        }
        Logger.info(TAG, "request uid:" + uid + " ,token:" + (joinToken != null ? "***" : null) + " , mJoinUrl: " + getMJoinUrl() + " ,roomId：" + roomId + " ,appid：" + this.mAppId);
        this.mUid = uid;
        String serverUrl = getMJoinUrl().replaceFirst("wss://", "https://");
        try {
            URL url = new URL(serverUrl);
            String host = url.getHost();
            int port = url.getPort();
            if (port > 0) {
                serverUrl = "https://" + host + ":" + port;
            } else {
                serverUrl = "https://" + host;
            }
            Logger.info(TAG, serverUrl);
        } catch (MalformedURLException e) {
            Logger.error(TAG, "CONFIGURL", e);
        }
        Logger.info(TAG, serverUrl);
        JoinParams.Builder builder = new JoinParams.Builder();
        builder.appId = Integer.parseInt(this.mAppId);
        builder.serverUrl = serverUrl;
        builder.channelKey = channelKey;
        builder.joinUrl = getMJoinUrl();
        builder.extraInfo = extraInfo;
        builder.userId = String.valueOf(uid);
        builder.token = joinToken;
        builder.publishAudio = this.publishAudio;
        builder.publishVideo = this.publishVideo;
        builder.tokenType = "jwt";
        this.mJoinParams = builder.build();
        // The shared builder receives the same params, so the engine it builds sees this join.
        RtcEngineBuilder.INSTANCE.setJoinParams(this.mJoinParams);
        this.mRtcEngine.joinRoom(this.mJoinParams);
        return 0;
    }

    @Override
    public void leaveChannel() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176536, new Class[0], void.class)[0]) {
            return;
        }
        super.leaveChannel();
        Logger.info(TAG, "request leaveChannel");
        if (this.mRtcEngine != null) {
            this.mRtcEngine.removePublishStreamUrl(this.mPushUrl, null);
            this.mRtcEngine.leaveRoom();
        }
        this.mLastPushUrl = null;
        this.mPendingPushUrl = null;
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{channel, new Long(uid), new Integer(elapsed)}, this, perfEntry, false, 176519,
                    new Class[]{String.class, long.class, int.class}, void.class)) {
                ShPerfC.perf(new Object[]{channel, new Long(uid), new Integer(elapsed)}, this, perfEntry, false, 176519,
                        new Class[]{String.class, long.class, int.class}, void.class);
                return;
            }
        }
        super.onJoinChannelSuccess(channel, uid, elapsed);
        Logger.info(TAG, "onJoinChannelSuccess uid:" + uid + " ,channel:" + channel);
        Bundle bundle = new Bundle();
        bundle.putString("CHANNELID", channel);
        bundle.putLong("UID", uid);
        onPushEvent(5001, bundle);
        this.mUid = uid;
        // A state of 3 starts publishing automatically. This check must run before the state is
        // overwritten with 2, or the automatic push would be lost.
        if (this.mJoinState == 3) {
            addPublishUrl(false);
        }
        this.mJoinState = 2;
        // Turns on encoding in the local view now that the room is joined.
        setJoinState(true);
    }

    /**
     * Events are always delivered asynchronously on the main looper. Callers in onRemoteUserEvent
     * and onLocalUserEvent that call onLiveEvent directly instead deliver on the calling thread.
     */
    private void onPushEvent(final int eventId, final Bundle bundle) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(eventId), bundle}, this, perfEntry, false, 176543,
                    new Class[]{int.class, Bundle.class}, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(eventId), bundle}, this, perfEntry, false, 176543,
                        new Class[]{int.class, Bundle.class}, void.class);
                return;
            }
        }
        this.mHandler.post(new Runnable() {
            public static IAFz3z perfEntry;

            @Override
            public void run() {
                if (ShPerfC.checkNotNull(perfEntry)
                        && ShPerfC.on(new Object[0], this, perfEntry, false, 176501, new Class[0], void.class)) {
                    ShPerfC.perf(new Object[0], this, perfEntry, false, 176501, new Class[0], void.class);
                    return;
                }
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceUtil.begin("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$5", "runnable");
                }
                AbstractMMCLivePushMananger.this.onLiveEvent(eventId, bundle);
                if (onMainThread) {
                    TraceUtil.end("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$5", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                        "java/lang/Object-com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$5");
            }
        });
    }

    /**
     * Handles reconnection. It emits 1001 and 1002 as the publish-success path does, and it
     * resumes an automatic push in the same way as the first join.
     */
    public void onRejoinChannelSuccess(String channel, long uid, int elapsed) {
        if (ShPerfA.perf(new Object[]{channel, new Long(uid), new Integer(elapsed)}, this, perfEntry, false, 176520,
                new Class[]{String.class, long.class, int.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onRejoinChannelSuccess uid:" + uid + " ,channel:" + channel);
        Bundle bundle = new Bundle();
        bundle.putString("CHANNELID", channel);
        bundle.putLong("UID", uid);
        onPushEvent(1001, bundle);
        onPushEvent(1002, null);
        if (this.mJoinState == 3) {
            addPublishUrl(false);
        }
        this.mJoinState = 2;
        setJoinState(true);
    }

    public void onTranscodingUpdated() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176525, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176525, new Class[0], void.class);
            return;
        }
        this.liveTranscoding.metadata = s.k(android.support.v4.media.a.i("E:"));
        onSettingParams(this.liveTranscoding);
        Logger.info(TAG, "onTranscodingUpdated");
    }

    /**
     * The width, height and elapsed arguments are ignored, and only events 1004 and 1007 are
     * emitted.
     */
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        if (ShPerfA.perf(new Object[]{new Integer(width), new Integer(height), new Integer(elapsed)}, this, perfEntry, false,
                176538, new Class[]{int.class, int.class, int.class}, void.class).on) {
            return;
        }
        onPushEvent(1004, null);
        onPushEvent(1007, null);
    }

    /**
     * Event 5006 is emitted before, and 5008 after, the remote view setup is posted. Both
     * therefore reach listeners ahead of the posted setup, since all three go through the same
     * main handler in order.
     */
    public void onFirstRemoteVideoReady(final long uid) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 176527,
                new Class[]{long.class}, void.class)[0]) {
            return;
        }
        if (isInteractAvaiable(uid)) {
            Logger.info(TAG, "onFirstRemoteVideoDecoded :" + uid);
            Bundle bundle = new Bundle();
            bundle.putLong("UID", uid);
            bundle.putInt("TRACK", 1);
            onPushEvent(5006, bundle);
            this.mRemoteUid = uid;
            this.mHandler.post(new Runnable() {
                public static IAFz3z perfEntry;

                @Override
                public void run() {
                    if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176499, new Class[0], void.class).on) {
                        return;
                    }
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        TraceUtil.begin("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$3", "runnable");
                    }
                    // View setup and the switch to the remote layout run on the main thread, after
                    // the event posts queued ahead of them.
                    AbstractMMCLivePushMananger.this.setUpRemoteVideo(uid);
                    AbstractMMCLivePushMananger.this.transcodeStream(false);
                    if (onMainThread) {
                        TraceUtil.end("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$3", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                            "java/lang/Object-com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$3");
                }
            });
            Bundle bundle2 = new Bundle();
            bundle2.putLong("UID", uid);
            bundle2.putInt("TRACK", 1);
            onPushEvent(5008, bundle2);
        }
    }

    /**
     * Because isInteractViewAvaiable always returns false, this only relayouts the container.
     */
    private void setUpRemoteVideo(long uid) {
        if (ShPerfA.perf(new Object[]{new Long(uid)}, this, perfEntry, false, 176532, new Class[]{long.class},
                void.class).on) {
            return;
        }
        if (isInteractViewAvaiable(uid) && this.mContainer != null) {
            prepareRtcVideo(uid, false);
            this.mContainer.addRemoteView();
            this.mRemoteUid = uid;
        }
    }

    /**
     * Completes the second phase of addPublishUrl. The push URL is re-added only when the
     * unpublished URL is the pending one and the join state is 2 or 3. If the state is none or
     * joining, the pending URL stays as it is.
     */
    public void onStreamUnpublished(String url) {
        if (ShPerfA.perf(new Object[]{url}, this, perfEntry, false, 176523, new Class[]{String.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onStreamUnpublished:" + url);
        if (!TextUtils.isEmpty(this.mPushUrl) && TextUtils.equals(this.mPendingPushUrl, url)) {
            int joinState = this.mJoinState;
            if (joinState != 0 && joinState != 1) {
                if (this.mRtcEngine != null) {
                    this.mRtcEngine.addPublishStreamUrl(this.mPushUrl, true, this);
                }
                this.mLastPushUrl = this.mPushUrl;
                this.mPendingPushUrl = null;
            }
        }
    }

    @Override
    public void onWarning(int warning) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(warning)}, this, perfEntry, false, 176542,
                new Class[]{int.class}, void.class)[0]) {
            return;
        }
        super.onWarning(warning);
        Logger.info(TAG, "onWarning:" + warning);
    }

    @Override
    public void onError(int error) {
        if (ShPerfA.perf(new Object[]{new Integer(error)}, this, perfEntry, false, 176544, new Class[]{int.class},
                void.class).on) {
            return;
        }
        super.onError(error);
        Logger.info(TAG, "onError:" + error);
        Bundle bundle = new Bundle();
        bundle.putInt("REASON", error);
        onPushEvent(5011, bundle);
    }

    @Override
    public void onUserOffline(final long uid, int reason) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Long(uid), new Integer(reason)}, this, perfEntry,
                false, 176530, new Class[]{long.class, int.class}, void.class)[0]) {
            return;
        }
        if (isInteractAvaiable(uid)) {
            super.onUserOffline(uid, reason);
            Logger.info(TAG, "onUserOffline:" + uid + " ,reason:" + reason);
            Bundle bundle = new Bundle();
            bundle.putInt("REASON", convertToWrapperReason(reason));
            bundle.putLong("UID", uid);
            onPushEvent(5007, bundle);
            this.mRemoteUid = -2147483648L;
            this.mHandler.post(new Runnable() {
                public static IAFz3z perfEntry;

                @Override
                public void run() {
                    IAFz3z entry = perfEntry;
                    if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176500,
                            new Class[0], void.class)[0]) {
                        return;
                    }
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                    if (onMainThread) {
                        TraceUtil.begin("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$4", "runnable");
                    }
                    AbstractMMCLivePushMananger.this.removeRemoteUser(uid);
                    if (onMainThread) {
                        TraceUtil.end("run", "com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$4", "runnable");
                    }
                    CpuAsmEntry.asmRunnableEntry(currentThreadTimeMillis,
                            "java/lang/Object-com/dalveren/szpushwrapper/AbstractMMCLivePushMananger$4");
                }
            });
        }
    }

    public void onRequestToken() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176541, new Class[0], void.class).on) {
            return;
        }
        onPushEvent(5015, null);
    }

    public void onTokenPrivilegeWillExpire(String token) {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[]{token}, this, perfEntry, false, 176540, new Class[]{String.class}, void.class)) {
            ShPerfC.perf(new Object[]{token}, this, perfEntry, false, 176540, new Class[]{String.class}, void.class);
            return;
        }
        // Event 5014 carries the token in a bundle under "TOKEN".
        onPushEvent(5014, o.d("TOKEN", token));
    }

    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(width), new Integer(height)}, this, perfEntry, false, 176561,
                    new Class[]{int.class, int.class}, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(width), new Integer(height)}, this, perfEntry, false, 176561,
                        new Class[]{int.class, int.class}, void.class);
                return;
            }
        }
        Logger.error(TAG, "onLocalVideoFirstFrameRendered: ");
        onFirstLocalVideoFrame(width, height, 0);
    }

    @Override
    public void onLocalVideoError(int type, Throwable t) {
        if (ShPerfA.perf(new Object[]{new Integer(type), t}, this, perfEntry, false, 176559,
                new Class[]{int.class, Throwable.class}, void.class).on) {
            return;
        }
        Logger.error(TAG, "onLocalVideoError ！");
        onPushEvent(-1301, null);
    }

    @Override
    public void onLocalAudioVolume(float volume) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Float(volume)}, this, perfEntry, false, 176569,
                new Class[]{float.class}, void.class)[0]) {
            return;
        }
        Logger.info(TAG, "onLocalAudioVolume:" + volume);
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        onPushEvent(3904, bundle);
    }

    @Override
    public void onLocalAudioError(int type, Throwable t) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(type), t}, this, perfEntry, false, 176558,
                    new Class[]{int.class, Throwable.class}, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(type), t}, this, perfEntry, false, 176558,
                        new Class[]{int.class, Throwable.class}, void.class);
                return;
            }
        }
        Logger.error(TAG, "onLocalAudioError ！");
        // Audio error type 3402 is reported as -1311, and every other type is reported as -1302.
        if (type == 3402) {
            onPushEvent(-1311, null);
        } else {
            onPushEvent(-1302, null);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
        if (perfEntry != null) {
            if ((Boolean) ShPerfB.perf(new Object[]{new Long(uid), new Integer(width), new Integer(height), new Integer(elapsed)},
                    this, perfEntry, false, 176539, new Class[]{long.class, int.class, int.class, int.class}, void.class)[0]) {
                return;
            }
        }
        if (isInteractAvaiable(uid)) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Logger.info(TAG, "onFirstRemoteVideoFrame: uid-" + uid);
            Bundle bundle = new Bundle();
            bundle.putLong("UID", uid);
            onPushEvent(5013, bundle);
        }
    }

    @Override
    public void onPublishStreamStateChanged(String url, int state, int errCode) {
        if (ShPerfA.perf(new Object[]{url, new Integer(state), new Integer(errCode)}, this, perfEntry, false, 176535,
                new Class[]{String.class, int.class, int.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onRtmpStreamingStateChanged :" + url + " state:" + state + " ,errCode:" + errCode);
        if (TextUtils.equals(this.mPushUrl, url)) {
            if (state == 3 && errCode == 1) {
                this.mNetworkdFailTimes = 0;
                this.mStatsManager.updateServerIp(this.mPushUrl);
                collectStatus();
                onPushEvent(1001, null);
                onPushEvent(1002, null);
            } else if (state == 5) {
                if (errCode == 2 || errCode == 4 || errCode == 5) {
                    this.mHandler.removeCallbacks(this.mRetryRunnable);
                    if (this.mRtcEngine != null) {
                        this.mRtcEngine.removePublishStreamUrl(this.mPushUrl, null);
                    }
                    this.mPendingPushUrl = null;
                    this.mLastPushUrl = null;
                    onPushEvent(-1307, null);
                } else if (errCode == 3) {
                    doRetry();
                }
            }
        }
    }

    @SuppressLint({"Range"})
    public void sendMessageByMetadataObserver(byte[] data) {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[]{data}, this, perfEntry, false, 176552, new Class[]{byte[].class}, void.class)) {
            ShPerfC.perf(new Object[]{data}, this, perfEntry, false, 176552, new Class[]{byte[].class}, void.class);
            return;
        }
        if (this.mRtcEngine != null) {
            // Sends the payload as metadata of type 242 and does nothing while no engine exists.
            this.mRtcEngine.sendMetadata(242, null, data);
        }
    }

    /**
     * The shared sei object is mutated in place. Concurrent callers would overwrite each other's
     * timestamp before it is serialized.
     */
    public void sendTimestampBySei(long timeStamp) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Long(timeStamp)}, this, perfEntry, false, 176524,
                new Class[]{long.class}, void.class)[0]) {
            return;
        }
        this.sei.setTs(timeStamp);
        this.sei.setType(1);
        String seiJson = JsonUtils.GSON.toJson(this.sei);
        Logger.info(TAG, "SEI: " + seiJson);
        // getBytes() uses the platform default charset. That charset is UTF-8 on Android.
        sendMessageByMetadataObserver(seiJson.getBytes());
    }

    @Override
    public void onRemoteUserEvent(@NonNull String userId, int event) {
        if (ShPerfA.perf(new Object[]{userId, new Integer(event)}, this, perfEntry, false, 176553,
                new Class[]{String.class, int.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onRemoteUserEvent, userId: " + userId + ", event: " + event);
        // Events 0 and 2 both count as offline. The raw event is then passed as the reason, so 0
        // maps to 7000 and 2 maps to 0.
        if (event == 0) {
            onUserOffline(Long.parseLong(userId), event);
        } else if (event == 1) {
            Logger.error(TAG, "用户已加入房间1！");
            onUserJoined(Long.parseLong(userId), 0);
        } else if (event == 2) {
            onUserOffline(Long.parseLong(userId), event);
        } else if (event != 3) {
            if (event != 4) {
                if (event == 115) {
                    Logger.error(TAG, "用户接收音频的丢包率较高！");
                } else if (event == 215) {
                    Logger.error(TAG, "用户接收音频丢包率较高！");
                } else if (event != 204) {
                    if (event != 205) {
                        switch (event) {
                            case 100:
                                Logger.error(TAG, "用户关闭音频发送！");
                                Bundle bundle = new Bundle();
                                if (!TextUtils.isEmpty(userId)) {
                                    bundle.putLong("UID", Long.parseLong(userId));
                                }
                                bundle.putInt("TRACK", 1);
                                onLiveEvent(5205, bundle);
                                return;
                            case 101:
                                Logger.error(TAG, "用户开启音频发送！");
                                Bundle bundle2 = new Bundle();
                                if (!TextUtils.isEmpty(userId)) {
                                    bundle2.putLong("UID", Long.parseLong(userId));
                                }
                                onLiveEvent(5204, bundle2);
                                return;
                            case 102:
                                Bundle bundle3 = new Bundle();
                                if (!TextUtils.isEmpty(userId)) {
                                    bundle3.putLong("UID", Long.parseLong(userId));
                                }
                                onLiveEvent(5304, bundle3);
                                return;
                            case 103:
                                Bundle bundle4 = new Bundle();
                                if (!TextUtils.isEmpty(userId)) {
                                    bundle4.putLong("UID", Long.parseLong(userId));
                                }
                                onLiveEvent(5305, bundle4);
                                return;
                            case 104:
                                // The bundle here is built and then discarded, so events 104 and
                                // 105 emit nothing.
                                new Bundle().putLong("UID", Long.parseLong(userId));
                                return;
                            case 105:
                                Logger.error(TAG, "用户发送音频的丢包率较高！");
                                new Bundle().putLong("UID", Long.parseLong(userId));
                                return;
                            default:
                                switch (event) {
                                    case 200:
                                        Logger.error(TAG, "用户关闭视频发送！");
                                        Bundle bundle6 = new Bundle();
                                        if (!TextUtils.isEmpty(userId)) {
                                            bundle6.putLong("UID", Long.parseLong(userId));
                                        }
                                        bundle6.putInt("TRACK", 1);
                                        onLiveEvent(5201, bundle6);
                                        return;
                                    case 201:
                                        Bundle bundle7 = new Bundle();
                                        if (!TextUtils.isEmpty(userId)) {
                                            bundle7.putLong("UID", Long.parseLong(userId));
                                        }
                                        onLiveEvent(5200, bundle7);
                                        return;
                                    case 202:
                                        Bundle bundle8 = new Bundle();
                                        if (!TextUtils.isEmpty(userId)) {
                                            bundle8.putLong("UID", Long.parseLong(userId));
                                        }
                                        onLiveEvent(5300, bundle8);
                                        return;
                                    case 203:
                                        Bundle bundle9 = new Bundle();
                                        if (!TextUtils.isEmpty(userId)) {
                                            bundle9.putLong("UID", Long.parseLong(userId));
                                        }
                                        onLiveEvent(5301, bundle9);
                                        return;
                                    default:
                                        return;
                                }
                        }
                    } else {
                        Logger.error(TAG, "用户发送视频丢包率较高！");
                        new Bundle().putLong("UID", Long.parseLong(userId));
                    }
                } else {
                    Logger.error(TAG, "用户发送视频正常！");
                    new Bundle().putLong("UID", Long.parseLong(userId));
                }
            } else {
                Logger.error(TAG, "用户状态异常！");
            }
        } else {
            this.mRemoteUid = Long.parseLong(userId);
            onRejoinChannelSuccess("0", Long.parseLong(userId), 0);
            Logger.error(TAG, "重连成功-！");
        }
    }

    @Override
    public void onUserJoined(long uid, int elapsed) {
        if (ShPerfA.perf(new Object[]{new Long(uid), new Integer(elapsed)}, this, perfEntry, false, 176529,
                new Class[]{long.class, int.class}, void.class).on) {
            return;
        }
        if (isInteractAvaiable(uid)) {
            muteUserByUid(uid, false);
            onFirstRemoteVideoReady(uid);
            super.onUserJoined(uid, elapsed);
            Logger.info(TAG, "onUserJoined:" + uid);
            if (uid != this.mUid) {
                this.mRemoteUid = uid;
                return;
            }
            return;
        }
        muteUserByUid(uid, true);
    }

    private void muteUserByUid(long uid, boolean mute) {

    }

    @Override
    public void onFailed(Throwable th) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{th}, this, perfEntry, false, 176567,
                new Class[]{Throwable.class}, void.class)) {
            ShPerfC.perf(new Object[]{th}, this, perfEntry, false, 176567, new Class[]{Throwable.class}, void.class);
            return;
        }
        if (!TextUtils.isEmpty(this.mPushUrl)) {
            this.mHandler.removeCallbacks(this.mRetryRunnable);
            if (this.mRtcEngine != null) {
                this.mRtcEngine.removePublishStreamUrl(this.mPushUrl, null);
            }
            this.mPendingPushUrl = null;
            this.mLastPushUrl = null;
            onPushEvent(-1307, null);
        }
    }

    @Override
    public void onRemoteVideoStats(@NonNull String userId, @NonNull RemoteVideoStats stats) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{userId, stats}, this, perfEntry, false, 176579,
                new Class[]{String.class, RemoteVideoStats.class}, void.class)) {
            ShPerfC.perf(new Object[]{userId, stats}, this, perfEntry, false, 176579,
                    new Class[]{String.class, RemoteVideoStats.class}, void.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("UID", Long.parseLong(userId));
        bundle.putInt("TRACK", 1);
        // The thresholds differ by track. Video counts as frozen above 30000 (5310, otherwise
        // 5311), and audio counts as frozen above 500 (5308, otherwise 5309), in the stats' own
        // frozenDuration units.
        if (stats.frozenDuration <= 30000) {
            onPushEvent(5311, bundle);
        } else {
            onPushEvent(5310, bundle);
        }
    }

    @Override
    public void onRemoteAudioStats(@NonNull String userId, @NonNull RemoteAudioStats stats) {
        if (ShPerfA.perf(new Object[]{userId, stats}, this, perfEntry, false, 176580,
                new Class[]{String.class, RemoteAudioStats.class}, void.class).on) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("UID", Long.parseLong(userId));
        bundle.putInt("TRACK", 2);
        if (stats.frozenDuration <= 500) {
            onPushEvent(5309, bundle);
        } else {
            onPushEvent(5308, bundle);
        }
    }

    @Override
    public void onRemoteVideoError(@NonNull String userId, int type, Throwable th) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{userId, new Integer(type), th}, this, perfEntry, false, 176555,
                    new Class[]{String.class, int.class, Throwable.class}, void.class)) {
                ShPerfC.perf(new Object[]{userId, new Integer(type), th}, this, perfEntry, false, 176555,
                        new Class[]{String.class, int.class, Throwable.class}, void.class);
                return;
            }
        }
        if (isInteractAvaiable(Long.parseLong(userId))) {
            Bundle bundle = new Bundle();
            bundle.putLong("UID", Long.parseLong(userId));
            bundle.putInt("TRACK", 1);
            onPushEvent(5010, bundle);
            return;
        }
        muteUserByUid(Long.parseLong(userId), true);
    }

    @Override
    public void onRemoteVideoFirstFrameRendered(@NonNull String userId, int width, int height) {
        if (ShPerfA.perf(new Object[]{userId, new Integer(width), new Integer(height)}, this, perfEntry, false, 176556,
                new Class[]{String.class, int.class, int.class}, void.class).on) {
            return;
        }
        onFirstRemoteVideoFrame(Long.parseLong(userId), width, height, 0);
    }

    @Override
    public void onRemoteAudioError(@NonNull String userId, int type, Throwable th) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{userId, new Integer(type), th}, this, perfEntry, false,
                176554, new Class[]{String.class, int.class, Throwable.class}, void.class)[0]) {
            return;
        }
        if (isInteractAvaiable(Long.parseLong(userId))) {
            Bundle bundle = new Bundle();
            bundle.putLong("UID", Long.parseLong(userId));
            bundle.putInt("TRACK", 2);
            onPushEvent(5010, bundle);
            return;
        }
        muteUserByUid(Long.parseLong(userId), true);
    }

    @Override
    public void onRemoteAudioVolume(@NonNull String userId, float volume) {
        if (ShPerfA.perf(new Object[]{userId, new Float(volume)}, this, perfEntry, false, 176568,
                new Class[]{String.class, float.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onRemoteAudioVolume:" + volume);
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        bundle.putLong("UID", Long.parseLong(userId));
        onPushEvent(3903, bundle);
    }

    @Override
    public void onLocalNetworkQuality(String txQuality, String rxQuality) {
        int txLevel;
        int rxLevel;
        if (ShPerfA.perf(new Object[]{txQuality, rxQuality}, this, perfEntry, false, 176565,
                new Class[]{String.class, String.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "onNetworkQuality: ,txQuality:" + txQuality + " ,rxQuality:" + rxQuality);
        // Local uplink quality is mapped as follows: excellent 1, terrible 5, connected 9,
        // disconnected 10. Any other string maps to -1 and emits no 39xx event.
        if (TextUtils.equals("excellent", txQuality)) {
            txLevel = 1;
            onLiveEvent(3906, null);
        } else if (TextUtils.equals("connected", txQuality)) {
            txLevel = 9;
            onLiveEvent(3908, null);
        } else if (TextUtils.equals("disconnected", txQuality)) {
            txLevel = 10;
            onLiveEvent(3907, null);
        } else if (TextUtils.equals("terrible", txQuality)) {
            txLevel = 5;
            onLiveEvent(3905, null);
        } else {
            txLevel = -1;
        }
        if (TextUtils.equals("excellent", rxQuality)) {
            rxLevel = 1;
        } else if (TextUtils.equals("terrible", rxQuality)) {
            rxLevel = 5;
        } else if (TextUtils.equals("connected", rxQuality)) {
            rxLevel = 9;
        } else if (TextUtils.equals("disconnected", rxQuality)) {
            rxLevel = 10;
        } else {
            rxLevel = -1;
        }
        this.mStatsManager.updateNetworkStats(0L, txLevel, rxLevel);
        Bundle bundle = new Bundle();
        // The legacy engine reports excellent, terrible and disconnected as 11001 with 3, 1 and 0.
        // The srtn engine reports only disconnected here. Its other levels come from
        // onLocalUserEvent.
        if (!this.userSrtn) {
            if (TextUtils.equals("excellent", txQuality)) {
                bundle.putInt("NETWORK_QUALITY_CHANGE", 3);
                onLiveEvent(11001, bundle);
            } else if (TextUtils.equals("terrible", txQuality)) {
                bundle.putInt("NETWORK_QUALITY_CHANGE", 1);
                onLiveEvent(11001, bundle);
            } else if (TextUtils.equals("disconnected", txQuality)) {
                bundle.putInt("NETWORK_QUALITY_CHANGE", 0);
                onLiveEvent(11001, bundle);
            }
        } else if (TextUtils.equals("disconnected", txQuality)) {
            bundle.putInt("NETWORK_QUALITY_CHANGE", 0);
            onLiveEvent(11001, bundle);
        }
    }

    @Override
    public void onRemoteNetworkQuality(@NonNull String userId, String txQuality, String rxQuality) {
        int rxLevel;
        int txLevel;
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{userId, txQuality, rxQuality}, this, perfEntry, false,
                176564, new Class[]{String.class, String.class, String.class}, void.class)) {
            ShPerfC.perf(new Object[]{userId, txQuality, rxQuality}, this, perfEntry, false, 176564,
                    new Class[]{String.class, String.class, String.class}, void.class);
            return;
        }
        Logger.info(TAG, "onRemoteNetworkQuality: ,txQuality:" + txQuality + " ,rxQuality:" + rxQuality);
        if (isInteractAvaiable(Long.parseLong(userId))) {
            if (TextUtils.equals("excellent", txQuality)) {
                txLevel = 1;
            } else if (TextUtils.equals("bad", txQuality)) {
                txLevel = 4;
            } else if (TextUtils.equals("good", txQuality)) {
                txLevel = 2;
            } else if (TextUtils.equals("poor", txQuality)) {
                txLevel = 3;
            } else if (TextUtils.equals("terrible", txQuality)) {
                txLevel = 5;
            } else if (TextUtils.equals("connected", txQuality)) {
                txLevel = 9;
            } else if (TextUtils.equals("disconnected", txQuality)) {
                txLevel = 10;
            } else {
                txLevel = -1;
            }
            if (TextUtils.equals("excellent", rxQuality)) {
                rxLevel = 1;
            } else if (TextUtils.equals("bad", rxQuality)) {
                rxLevel = 4;
            } else if (TextUtils.equals("good", rxQuality)) {
                rxLevel = 2;
            } else if (TextUtils.equals("poor", rxQuality)) {
                rxLevel = 3;
            } else if (TextUtils.equals("terrible", rxQuality)) {
                rxLevel = 5;
            } else if (TextUtils.equals("connected", rxQuality)) {
                rxLevel = 9;
            } else if (TextUtils.equals("disconnected", rxQuality)) {
                rxLevel = 10;
            } else {
                rxLevel = -1;
            }
            this.mStatsManager.updateNetworkStats(Long.parseLong(userId), txLevel, rxLevel);
            if (this.mJoinState != 0) {
                if (txLevel == 5) {
                    onPushEvent(3909, null);
                } else if (txLevel == 1) {
                    onPushEvent(3910, null);
                }
                if (rxLevel == 5) {
                    onPushEvent(2105, null);
                }
            }
        }
    }

    /**
     * Emits one stats snapshot and re-arms itself after 2000 ms. The isCloseStatus check runs
     * after the re-post, so closeStatus called during this tick still cancels the post just made.
     */
    private void status() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176547, new Class[0], void.class).on) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("NET_SPEED", this.mStatsManager.getTxNetworkSpeed());
        bundle.putInt("VIDEO_FPS", this.mStatsManager.getEncodedVideoFps());
        // The GOP is reported as a fixed 2, and drop, cache and jitter are always 0. These values
        // are not measured.
        bundle.putInt("VIDEO_GOP", 2);
        bundle.putInt("VIDEO_BITRATE", this.mStatsManager.getVideoSendBitrate());
        bundle.putInt("AUDIO_BITRATE", this.mStatsManager.getAudioSendBitrate());
        bundle.putInt("VIDEO_DROP", 0);
        bundle.putInt("AUDIO_DROP", 0);
        bundle.putInt("VIDEO_CACHE", 0);
        bundle.putInt("AUDIO_CACHE", 0);
        bundle.putCharSequence("SERVER_IP", this.mStatsManager.getServerIp(this.mPushUrl));
        bundle.putCharSequence("SERVER_INFO", "");
        bundle.putCharSequence("CPU_USAGE", this.mStatsManager.getCpuUsageFormat());
        bundle.putInt("VIDEO_WIDTH", this.mStatsManager.getPushVideoWidth());
        bundle.putInt("VIDEO_HEIGHT", this.mStatsManager.getPushVideoHeight());
        bundle.putString("AUDIO_PLAY_INFO", this.mStatsManager.getAudioInfo());
        bundle.putString("VIDEO_PLAY_INFO", this.mStatsManager.getVideoInfo());
        bundle.putInt("SEND_LOSS_RATE", this.mStatsManager.getSendLossRate());
        bundle.putInt("RECV_LOSS_RATE", this.mStatsManager.getRecvLossRate());
        bundle.putInt("GATEWAY_RTT", this.mStatsManager.getGatewayRtt());
        bundle.putInt("LAST_MILE_DELAY", this.mStatsManager.getLastMileDelay());
        bundle.putInt("BATTERY", BatteryUtils.getBatteryLevel());
        bundle.putInt("NET_JITTER", 0);
        bundle.putLong("RTC_VIDEO_SENT", this.mStatsManager.getVideoSent());
        bundle.putLong("RTC_VIDEO_LOST", this.mStatsManager.getVideoLost());
        bundle.putLong("RTC_AUDIO_SENT", this.mStatsManager.getAudioSent());
        bundle.putLong("RTC_AUDIO_LOST", this.mStatsManager.getAudioLost());
        onNetStatus(bundle);
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.postDelayed(this.onNetStatusRunnable, 2000);
        }
        if (this.isCloseStatus) {
            // The flag is checked again under the same lock that closeStatus and collectStatus
            // use, so the flag and the removal are seen together.
            synchronized (this) {
                if (this.isCloseStatus && this.mHandler != null) {
                    this.mHandler.removeCallbacks(this.onNetStatusRunnable);
                }
            }
        }
    }

    /**
     * Removing the callback before posting keeps a single stats loop, even when publish success
     * arrives more than once.
     */
    private synchronized void collectStatus() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176545, new Class[0], void.class)[0]) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeCallbacks(this.onNetStatusRunnable);
            this.mHandler.postDelayed(this.onNetStatusRunnable, 2000);
            this.isCloseStatus = false;
        }
    }

    private synchronized void closeStatus() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176546, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176546, new Class[0], void.class);
            return;
        }
        if (this.mHandler != null) {
            // The flag is set before the removal, so a tick already running on the handler sees
            // the flag and removes its own re-post.
            this.isCloseStatus = true;
            this.mHandler.removeCallbacks(this.onNetStatusRunnable);
        }
    }

    /**
     * Requires mConfig to be non-null. The layout always contains only the local user at (0,0), at
     * full output size, even when onlyLocal is false. The false case only relayouts the container
     * first.
     */
    public void transcodeStream(boolean onlyLocal) {
        ViewContainer container;
        if (ShPerfA.perf(new Object[]{new Byte(onlyLocal ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 176526,
                new Class[]{boolean.class}, void.class).on) {
            return;
        }
        Logger.info(TAG, "transcodeStream ");
        this.liveTranscoding.videoBitrate = this.mConfig.getVideo_bitrate_pin();
        this.liveTranscoding.videoFramerate = this.mConfig.getVideo_fps();
        // The GOP is given in frames, as the config's GOP in seconds multiplied by fps. For
        // example, 2 s at 30 fps gives 60.
        this.liveTranscoding.videoGop = this.mConfig.getVideo_encode_gop() * this.mConfig.getVideo_fps();
        this.liveTranscoding.width = SSZCommonUtils.getWidthByResolutionIndex(this.mConfig.getVideo_resolution());
        this.liveTranscoding.height = SSZCommonUtils.getHeightByResolutionIndex(this.mConfig.getVideo_resolution());
        // metadata is cleared before serialization, so the JSON sent to the engine never carries
        // it. It is set again afterwards, only for onSettingParams.
        this.liveTranscoding.metadata = null;
        ArrayList<Watermark> arrayList = new ArrayList<>();
        if (this.mConfig.getLocalWatermark() != null) {
            arrayList.add(this.mConfig.getLocalWatermark());
        }
        if (this.mConfig.getRemoteWatermark() != null) {
            arrayList.add(this.mConfig.getRemoteWatermark());
        }
        this.liveTranscoding.backgroundImageArray = arrayList;
        if (!onlyLocal && (container = this.mContainer) != null) {
            container.updateLayout();
        }
        Logger.info(TAG, "transcodeStream with local");
        HashSet<LiveTranscoding.TranscodingUser> hashSet = new HashSet<>();
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        transcodingUser.uid = String.valueOf(this.mUid);
        transcodingUser.x = 0;
        transcodingUser.y = 0;
        transcodingUser.width = SSZCommonUtils.getWidthByResolutionIndex(this.mConfig.getVideo_resolution());
        transcodingUser.height = SSZCommonUtils.getHeightByResolutionIndex(this.mConfig.getVideo_resolution());
        transcodingUser.audioChannel = 0;
        transcodingUser.zOrder = 0;
        hashSet.add(transcodingUser);
        this.liveTranscoding.setUsers(hashSet);
        try {
            String transcodingJson = new Gson().toJson(this.liveTranscoding);
            JSONObject jSONObject = new JSONObject(transcodingJson);
            if (this.mRtcEngine != null) {
                this.mRtcEngine.setLiveTranscoding(jSONObject, null);
            }
            Logger.info(TAG, "setLiveTranscoding : " + transcodingJson);
        } catch (JSONException e) {
            shieldPrintStackTrace(e);
        }
        this.liveTranscoding.metadata = s.k(android.support.v4.media.a.i("S:"));
        onSettingParams(this.liveTranscoding);
    }

    @Override
    public void onConnectionError(int error, Throwable t, Response r) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(error), t, r}, this, perfEntry,
                false, 176560, new Class[]{int.class, Throwable.class, Response.class}, void.class)[0]) {
            return;
        }
        Logger.info(TAG, "onConnectionError, error: " + error + ", r: " + r, t);
        // A connection error drops the state back to none and forgets both URLs. The next publish
        // then adds directly.
        setJoinState(false);
        this.mJoinState = 0;
        onPushEvent(5003, null);
        this.mLastPushUrl = null;
        this.mPendingPushUrl = null;
    }

    @Override
    public void onLocalUserEvent(int event) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(event)}, this, perfEntry, false, 176557,
                new Class[]{int.class}, void.class)[0]) {
            return;
        }
        Logger.info(TAG, "onLocalUserEvent, event: " + event);
        if (event == 0) {
            onUserOffline(this.mUid, event);
        } else if (event == 1) {
            Logger.error(TAG, "用户已加入房间！");
            onJoinChannelSuccess("0", this.mUid, 0);
        } else if (event == 2) {
            onUserOffline(this.mUid, event);
        } else if (event != 3) {
            if (event == 4) {
                onLiveEvent(5004, null);
                Logger.error(TAG, "用户状态异常！");
            } else if (event != 104) {
                if (event != 105) {
                    if (event != 109) {
                        if (event != 115) {
                            if (event == 209) {
                                if (this.userSrtn && this.publishVideo && this.publishAudio) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("NETWORK_QUALITY_CHANGE", 2);
                                    onLiveEvent(11001, bundle);
                                }
                            } else if (event != 215) {
                                switch (event) {
                                    case 100:
                                        Logger.error(TAG, "用户关闭音频发送！");
                                        Bundle bundle2 = new Bundle();
                                        // These bundles are filled but never passed on. The 52xx
                                        // events are sent with a null bundle.
                                        bundle2.putInt("UID", 0);
                                        bundle2.putInt("TRACK", 2);
                                        onLiveEvent(5207, null);
                                        return;
                                    case 101:
                                        onLiveEvent(5206, null);
                                        return;
                                    case 102:
                                        onLiveEvent(5306, null);
                                        return;
                                    case 103:
                                        onLiveEvent(5307, null);
                                        return;
                                    default:
                                        switch (event) {
                                            case 200:
                                                Logger.error(TAG, "用户关闭视频发送！");
                                                Bundle bundle3 = new Bundle();
                                                bundle3.putInt("UID", 0);
                                                bundle3.putInt("TRACK", 1);
                                                onLiveEvent(5203, null);
                                                return;
                                            case 201:
                                                onLiveEvent(5202, null);
                                                return;
                                            case 202:
                                                onLiveEvent(5302, null);
                                                return;
                                            case 203:
                                                onLiveEvent(5303, null);
                                                return;
                                            case 204:
                                                if (this.userSrtn && this.publishVideo && this.publishAudio) {
                                                    Bundle bundle4 = new Bundle();
                                                    bundle4.putInt("NETWORK_QUALITY_CHANGE", 3);
                                                    onLiveEvent(11001, bundle4);
                                                }
                                                return;
                                            case 205:
                                                if (this.userSrtn && this.publishVideo && this.publishAudio) {
                                                    Bundle bundle5 = new Bundle();
                                                    bundle5.putInt("NETWORK_QUALITY_CHANGE", 1);
                                                    onLiveEvent(11001, bundle5);
                                                    return;
                                                }
                                                return;
                                            default:
                                                return;
                                        }
                                }
                            } else {
                                Logger.error(TAG, "用户接收音频丢包率较高！");
                            }
                        } else {
                            Logger.error(TAG, "用户接收音频的丢包率较高！");
                        }
                    } else if (this.userSrtn && !this.publishVideo && this.publishAudio) {
                        Bundle bundle6 = new Bundle();
                        bundle6.putInt("NETWORK_QUALITY_CHANGE", 2);
                        onLiveEvent(11001, bundle6);
                    }
                } else if (this.userSrtn && !this.publishVideo && this.publishAudio) {
                    Bundle bundle7 = new Bundle();
                    bundle7.putInt("NETWORK_QUALITY_CHANGE", 1);
                    onLiveEvent(11001, bundle7);
                }
            } else if (this.userSrtn && !this.publishVideo && this.publishAudio) {
                Bundle bundle8 = new Bundle();
                bundle8.putInt("NETWORK_QUALITY_CHANGE", 3);
                onLiveEvent(11001, bundle8);
            }
        } else {
            onRejoinChannelSuccess("0", this.mUid, 0);
            Logger.error(TAG, "重连成功--！");
        }
    }

    /**
     * The local path always creates a new effect view and fills in a default config or push config
     * when none is set. The pause bitmap is applied both through the push config and directly. The
     * remote path dereferences mRtcEngine without a null check.
     */
    public View prepareRtcVideo(long uid, boolean isLocalVideo) {
        AFz2aModel model = ShPerfA.perf(new Object[]{new Long(uid), new Byte(isLocalVideo ? (byte) 1 : (byte) 0)}, this,
                perfEntry, false, 176517, new Class[]{long.class, boolean.class}, View.class);
        if (model.on) {
            return (View) model.result;
        }
        Logger.info(TAG, "prepareRtcVideo: " + isLocalVideo + " ,channelName:" + uid + " use: " + this.useSelfCapture);
        if (isLocalVideo) {
            this.mLocalView = new SSZEffectCloudVideoView(this.mContext, true, this.cameraType);
            if (this.mConfig == null) {
                this.mConfig = new LiveStreamingConfigEntity();
            }
            SSZVideoConfig videoConfig = VideoConfigUtils.toVideoConfig(this.mContext, this.mConfig);
            this.mLocalView.setVideoConfig(videoConfig);
            if (this.mPushConfig == null) {
                this.mPushConfig = new SSZLivePushConfig();
                this.mPushConfig.setPauseFlag(1);
                this.mPushConfig.setPauseImg(this.mPauseBitmap);
                LiveStreamingConfigEntity liveStreamingConfigEntity = this.mConfig;
                if (liveStreamingConfigEntity != null) {
                    this.mPushConfig.setVideoResolution(liveStreamingConfigEntity.getVideo_resolution());
                }
            }
            this.mLocalView.setConfig(this.mPushConfig);
            this.mLocalView.setUpFixConfig(this.mPushConfig);
            if (this.mPauseBitmap != null) {
                this.mLocalView.updatePauseImage(this.mPauseBitmap);
            }
            this.mLocalView.setPushSourceCallback(new SSZPushSource.PushSourceCallback() {
                public static IAFz3z perfEntry;

                @Override
                public void onGetVideoFrame(SSZAVFrame.SSZVideoFrame videoFrame) {
                    IAFz3z entry = perfEntry;
                    if (entry != null && (Boolean) ShPerfB.perf(new Object[]{videoFrame}, this, entry, false,
                            176497, new Class[]{SSZAVFrame.SSZVideoFrame.class}, void.class)[0]) {
                        return;
                    }
                    AbstractMMCLivePushMananger mananger = AbstractMMCLivePushMananger.this;
                    RtcEngine engine = mananger.mRtcEngine;
                    if (engine != null) {
                        engine.pushExternalVideoFrame(videoFrame.avData, videoFrame.width, videoFrame.height,
                                SSZCommonUtils.getMobileRotation(mananger.mContext.getApplicationContext()),
                                System.nanoTime());
                    }
                }

                @Override
                public int encodeColorFormat() {
                    // The color format requested from the push source for frames sent to the
                    // engine.
                    return 39;
                }

                @Override
                public void onGetAudioFrame(SSZAVFrame.SSZAudioFrame audioFrame) {
                }

                @Override
                public void onGetSeiFrame(SSZAVFrame.SSZSeiFrame seiFrame) {
                }
            });
            this.mLocalView.setPushSourceRenderCallback(new SSZPushSource.PushSourceRenderCallback() {
                public static IAFz3z perfEntry;

                @Override
                public void onFirstFrameAvailable(int width, int height) {
                    if (ShPerfC.checkNotNull(perfEntry)) {
                        if (ShPerfC.on(new Object[]{new Integer(width), new Integer(height)}, this, perfEntry, false, 176498,
                                new Class[]{int.class, int.class}, void.class)) {
                            ShPerfC.perf(new Object[]{new Integer(width), new Integer(height)}, this, perfEntry, false, 176498,
                                    new Class[]{int.class, int.class}, void.class);
                            return;
                        }
                    }
                    AbstractMMCLivePushMananger.this.onLocalVideoFirstFrameRendered(width, height);
                }
            });
        } else {
            RtcRemoteView remoteView = new RtcRemoteView(this.mContext);
            this.mRemoteView = remoteView;
            RtcEngine engine = this.mRtcEngine;
            remoteView.attached = true;
            engine.setupRemoteVideo(remoteView.videoView.getRenderView());
        }
        if (isLocalVideo) {
            return this.mLocalView;
        }
        return this.mRemoteView.videoView;
    }

    public void removeRtcVideo(long uid, boolean isLocalVideo) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Long(uid), new Byte(isLocalVideo ? (byte) 1 : (byte) 0)},
                this, perfEntry, false, 176518, new Class[]{long.class, boolean.class}, void.class)[0]) {
            return;
        }
        if (isLocalVideo) {
            if (this.mRtcEngine != null) {
                this.mRtcEngine.removeLocalVideo();
            }
        } else if (this.mRtcEngine != null) {
            this.mRtcEngine.removeRemoteVideo();
        }
    }

    /**
     * Unbinds the remote video, removes its view and goes back to a local-only layout.
     */
    public void removeRemoteUser(long remoteUid) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Long(remoteUid)}, this, perfEntry, false, 176533,
                new Class[]{long.class}, void.class)[0]) {
            return;
        }
        removeRtcVideo(remoteUid, false);
        if (this.mContainer != null) {
            this.mContainer.removeRemoteView();
        }
        transcodeStream(true);
    }

    public void onVideoSizeChanged(int index, int width, int height, int rotation) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{new Integer(index), new Integer(width), new Integer(height), new Integer(rotation)},
                    this, perfEntry, false, 176534, new Class[]{int.class, int.class, int.class, int.class}, void.class)) {
                ShPerfC.perf(new Object[]{new Integer(index), new Integer(width), new Integer(height), new Integer(rotation)},
                        this, perfEntry, false, 176534, new Class[]{int.class, int.class, int.class, int.class}, void.class);
                return;
            }
        }
        // Only index 0 reports a size change (1005). Other indexes are ignored.
        if (index == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("VIDEO_WIDTH", width);
            bundle.putInt("VIDEO_HEIGHT", height);
            onPushEvent(1005, bundle);
        }
    }

    /**
     * Only logs, with the token masked, and always returns 0. No channel is switched.
     */
    public int switchChannel(String token, String channelName) {
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{token, channelName}, this, perfEntry, false, 176516,
                    new Class[]{String.class, String.class}, int.class)) {
                return (Integer) ShPerfC.perf(new Object[]{token, channelName}, this, perfEntry, false, 176516,
                        new Class[]{String.class, String.class}, int.class);
            }
        }
        Logger.info(TAG, "switchChannel: token: " + (token != null ? "***" : null) + " ,channelName:" + channelName);
        return 0;
    }

    /**
     * removeCallbacksAndMessages(null) also drops queued retries, stats ticks and push events that
     * have not been delivered yet. Encoding is turned off, but the join state field is left
     * unchanged.
     */
    public void reset() {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[0], this, entry, false, 176551, new Class[0], void.class)[0]) {
            return;
        }
        this.mUid = Long.MIN_VALUE;
        this.mRemoteUid = Long.MIN_VALUE;
        this.mNetworkdFailTimes = 0;
        this.mHandler.removeCallbacksAndMessages(null);
        closeStatus();
        setJoinState(false);
    }

    public void stop() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176550, new Class[0], void.class).on) {
            return;
        }
        Logger.info(TAG, "stop: ");
        if (this.mLocalView != null) {
            Logger.info(TAG, "stopSource: ");
            this.mLocalView.stopSource(true);
        }
    }

    /**
     * Only toggles encoding in the local view. If no local view exists yet, nothing happens, and a
     * view created later does not receive the state.
     */
    private void setJoinState(boolean joined) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Byte(joined ? (byte) 1 : (byte) 0)}, this,
                perfEntry, false, 176521, new Class[]{boolean.class}, void.class)[0]) {
            return;
        }
        Logger.info(TAG, "setJoinState uid:" + joined);
        if (joined) {
            if (this.mLocalView != null) {
                this.mLocalView.enableEncoding();
            }
        } else if (this.mLocalView != null) {
            this.mLocalView.disableEncoding();
        }
    }

    @Override
    public void onLocalAudioStats(@NonNull LocalAudioStats stats) {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{stats}, this, entry, false, 176563,
                new Class[]{LocalAudioStats.class}, void.class)[0]) {
            return;
        }
        this.mStatsManager.updateLocalAudioStats(stats);
    }

    @Override
    public void onLocalVideoStats(@NonNull LocalVideoStats stats) {
        if (ShPerfA.perf(new Object[]{stats}, this, perfEntry, false, 176562,
                new Class[]{LocalVideoStats.class}, void.class).on) {
            return;
        }
        this.mStatsManager.updateLocalVideoStats(stats);
    }

    @Override
    public void onRtcStats(@NonNull RtcStats stats) {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{stats}, this, entry, false, 176566,
                new Class[]{RtcStats.class}, void.class)[0]) {
            return;
        }
        this.mStatsManager.updateLocalRtcStats(stats);
    }

    /**
     * The result is cast to String. A result of any other type throws ClassCastException.
     */
    @Override
    public void onSuccess(Object o) {
        IAFz3z entry = perfEntry;
        if (entry != null && (Boolean) ShPerfB.perf(new Object[]{o}, this, entry, false, 176581,
                new Class[]{Object.class}, void.class)[0]) {
            return;
        }
        onSuccess((String) o);
    }

    public void onSuccess(String result) {
    }

    @Override
    public void onLeaveChannel() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176537, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176537, new Class[0], void.class);
            return;
        }
        super.onLeaveChannel();
        Logger.info(TAG, "onLeaveChanel success");
        // Resets before 5002 is posted. Because reset clears the handler queue, events posted
        // earlier are dropped, but 5002 itself is still delivered.
        reset();
        this.onPushEvent(5002, null);
    }
}
