package com.dalveren.szpushwrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.lifecycle.t;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceUtil;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.shopeexlog.config.XLogger;
import com.dalveren.sszrtc.RtcEngine;
import com.dalveren.sszrtc.interfaces.LogHandler;
import com.dalveren.sszrtc.interfaces.ResultCallback;
import com.dalveren.sszrtc.interfaces.RtcConnectionListener;
import com.dalveren.sszrtc.interfaces.RtcEngineListener;
import com.dalveren.sszrtc.interfaces.RtcStatsListener;
import com.dalveren.sszrtc.video.VideoProcessor;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * RtcLiveManager
 * Wraps the RTC engine: it creates, configures and destroys the engine,
 * and forwards the engine's events to the {@link IRtcLiveManagerListener}
 * as push events posted on the main thread.
 */
public class RtcLiveManager implements RtcEngineListener, RtcConnectionListener, RtcStatsListener {

    private static final String TAG = "RtcLiveManager";

    public static IAFz3z perfEntry;

    private RtcEngine mRtcEngine;
    private Context mContext;
    private t mLifeCycleOwner;
    private com.dalveren.sszrtc.protoo.ClientAuthentication mClientAuthentication;
    private com.dalveren.sszrtc.view.RtcVideoView mLocalVideoView;
    private com.dalveren.sszrtc.view.RtcVideoView mRemoteVideoView;
    private com.dalveren.sszrtc.audio.AudioEncoderConfiguration audioEncoderConfiguration;
    private com.dalveren.sszrtc.video.VideoEncoderConfiguration videoEncoderConfiguration;

    private boolean loggable;
    private LogHandler logHandler;
    private com.dalveren.sszrtc.JoinParams joinParams;

    private IRtcLiveManagerListener mPushListener;

    public Handler mHandler = new Handler(Looper.getMainLooper());

    public RtcLiveManager() {}

    /**
     * Must run before any method that uses the engine: each of those calls it without a null
     * check, so calling one before create() throws a NullPointerException. Only the video
     * processor setter checks for null.
     */
    public void create() {
        // When the hook reports the call as handled, the whole body is skipped; the engine is then
        // never created. The same early return guards every method below.
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 176968, new Class[0], void.class)[0]) {
            return;
        }
        // The screen is kept on only when the context is an Activity, because only an Activity has
        // a window. Other contexts skip this step.
        mRtcEngine = RtcEngine.create(mContext, "legacy");
        if (mContext instanceof Activity) {
            mRtcEngine.keepScreenOn(((Activity) mContext).getWindow(), true);
        }
        mRtcEngine.setSpeakerphoneOn(true);
        // Each optional builder value is applied only when it was set, so unset values keep the
        // engine's defaults.
        if (mLifeCycleOwner != null) {
            bindToLifecycle();
        }
        if (mClientAuthentication != null) {
            setupClientAuthentication();
        }
        if (audioEncoderConfiguration != null) {
            setAudioEncoderConfiguration();
        }
        if (videoEncoderConfiguration != null) {
            setVideoEncoderConfiguration();
        }

        // Views are attached before the listeners are added, and the listeners come last, so no
        // callback arrives while setup is still in progress.
        if (mLocalVideoView != null) {
            mRtcEngine.setupLocalVideoView(mLocalVideoView);
        }

        if (mRemoteVideoView != null) {
            mRtcEngine.setupRemoteVideoView(mRemoteVideoView);
        }
        // This object registers itself for all three listener kinds, so every engine, connection
        // and stats callback below fires on this instance.
        mRtcEngine.addEngineListener(this);
        mRtcEngine.addConnectionListener(this);
        mRtcEngine.addStatsListener(this);
    }

    /**
     * The only engine call that checks for null first: before create() the processor is dropped
     * rather than stored for later.
     */
    public void setVideoPrecessor(VideoProcessor videoProcessor) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{videoProcessor}, this, perfEntry, false, 176980,
                new Class[]{VideoProcessor.class}, void.class)[0]) {
            return;
        }
        if (mRtcEngine != null) {
            mRtcEngine.setVideoProcessor(videoProcessor);
        }
    }

    /**
     * Re-applies the local view given to the builder. It does nothing when none was set, but the
     * engine must already exist.
     */
    public void setupLocalVideoView() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176973, new Class[0], void.class).on) {
            return;
        }
        if (mLocalVideoView != null) {
            mRtcEngine.setupLocalVideoView(mLocalVideoView);
        }
    }

    /**
     * Re-applies the remote view from the builder. It needs the engine to exist.
     */
    public void setupRemoteVideoView() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176975, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176975, new Class[0], void.class);
            return;
        }
        if (mRemoteVideoView != null) {
            mRtcEngine.setupRemoteVideoView(mRemoteVideoView);
        }
    }

    public com.dalveren.sszrtc.view.RtcVideoView getRemoteVideoView() {
        return mRemoteVideoView;
    }

    /**
     * Collects the settings for one manager. Context and join parameters are required; every other
     * value may stay null and is then skipped by create().
     */
    public static final class Builder {

        private Context mContext;
        private t mLifeCycleOwner;
        private com.dalveren.sszrtc.protoo.ClientAuthentication mClientAuthentication;
        private com.dalveren.sszrtc.view.RtcVideoView mLocalVideoView;
        private com.dalveren.sszrtc.view.RtcVideoView mRemoteVideoView;
        private com.dalveren.sszrtc.audio.AudioEncoderConfiguration audioEncoderConfiguration;
        private com.dalveren.sszrtc.video.VideoEncoderConfiguration videoEncoderConfiguration;

        private boolean loggable;
        private LogHandler logHandler;
        private com.dalveren.sszrtc.JoinParams joinParams;

        public static IAFz3z perfEntry;

        public Builder setContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setLifeCycleOwner(t mLifeCycleOwner) {
            this.mLifeCycleOwner = mLifeCycleOwner;
            return this;
        }

        public Builder setClientAuthentication(com.dalveren.sszrtc.protoo.ClientAuthentication mClientAuthentication) {
            this.mClientAuthentication = mClientAuthentication;
            return this;
        }

        public Builder setLocalVideoView(com.dalveren.sszrtc.view.RtcVideoView mLocalVideoView) {
            this.mLocalVideoView = mLocalVideoView;
            return this;
        }

        public Builder setRemoteVideoView(com.dalveren.sszrtc.view.RtcVideoView mRemoteVideoView) {
            this.mRemoteVideoView = mRemoteVideoView;
            return this;
        }

        public Builder setAudioEncoderConfiguration(com.dalveren.sszrtc.audio.AudioEncoderConfiguration audioEncoderConfiguration) {
            this.audioEncoderConfiguration = audioEncoderConfiguration;
            return this;
        }

        public Builder setVideoEncoderConfiguration(com.dalveren.sszrtc.video.VideoEncoderConfiguration videoEncoderConfiguration) {
            this.videoEncoderConfiguration = videoEncoderConfiguration;
            return this;
        }

        public Builder setLoggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLogHandler(LogHandler logHandler) {
            this.logHandler = logHandler;
            return this;
        }

        public Builder setJoinParams(com.dalveren.sszrtc.JoinParams joinParams) {
            this.joinParams = joinParams;
            return this;
        }

        /**
         * Checks happen only here, so a builder may be filled in any order. When the hook handles
         * the call, its result is returned with none of these checks.
         */
        public RtcLiveManager build() {
            AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 176889, new Class[0],
                    RtcLiveManager.class);
            if (model.on) {
                return (RtcLiveManager) model.result;
            }
            // A null context is rejected early because create() passes it to the engine.
            if (mContext == null) {
                throw new IllegalArgumentException("mContext must be not null.");
            }
            // The join parameters are required because join() passes them to the engine as they
            // are.
            if (joinParams == null) {
                throw new IllegalArgumentException("joinParams must be not null..");
            }
            return new RtcLiveManager(mContext, mLifeCycleOwner,
                    mClientAuthentication, mLocalVideoView, mRemoteVideoView,
                    audioEncoderConfiguration, videoEncoderConfiguration,
                    loggable, logHandler, joinParams);
        }
    }

    /**
     * Only stores the settings; the engine itself is made later by create(). The logging flag and
     * handler set here are static on the engine, so the last manager built sets them for every
     * engine in the process.
     */
    public RtcLiveManager(Context mContext, t mLifeCycleOwner,
                          com.dalveren.sszrtc.protoo.ClientAuthentication mClientAuthentication,
                          com.dalveren.sszrtc.view.RtcVideoView mLocalVideoView,
                          com.dalveren.sszrtc.view.RtcVideoView mRemoteVideoView,
                          com.dalveren.sszrtc.audio.AudioEncoderConfiguration audioEncoderConfiguration,
                          com.dalveren.sszrtc.video.VideoEncoderConfiguration videoEncoderConfiguration,
                          boolean loggable, LogHandler logHandler,
                          com.dalveren.sszrtc.JoinParams joinParams) {
        this.mContext = mContext;
        this.mLifeCycleOwner = mLifeCycleOwner;
        this.mClientAuthentication = mClientAuthentication;
        this.mLocalVideoView = mLocalVideoView;
        this.mRemoteVideoView = mRemoteVideoView;
        this.audioEncoderConfiguration = audioEncoderConfiguration;
        this.videoEncoderConfiguration = videoEncoderConfiguration;

        this.loggable = loggable;
        this.logHandler = logHandler;
        this.joinParams = joinParams;

        // Static assignment: it affects all engines, not only this manager's.
        RtcEngine.loggable = loggable;

        // Every engine log line goes to the app log first and then to the caller's handler, when
        // one was given. The caller's handler sees the same level, tag and message as the engine
        // produced.
        RtcEngine.setLogHandler(new LogHandler() {
            public static IAFz3z perfEntry;

            @Override
            public void handleLog(int level, @NonNull String tag, @NonNull String msg, Throwable throwable) {
                if (ShPerfA.perf(new Object[]{new Integer(level), tag, msg, throwable}, this, perfEntry, false, 176883,
                        new Class[]{int.class, String.class, String.class, Throwable.class}, void.class).on) {
                    return;
                }
                // The stack trace text is appended even when the throwable is null, so every line
                // ends with the trace part.
                XLogger.logMessage("RTC", "TAG: " + tag +
                        " level: " + level + " msg: " + msg + "\n" +
                        Log.getStackTraceString(throwable));
                if (logHandler != null) {
                    logHandler.handleLog(level, tag, msg, throwable);
                }
            }
        });
    }

    /**
     * The engine ties itself to the owner given to the builder. It is called from create() only
     * when an owner was set.
     */
    public void bindToLifecycle() {
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 176971, new Class[0], void.class)[0]) {
            return;
        }
        mRtcEngine.bindToLifecycle(mLifeCycleOwner);
    }

    /**
     * Passes the builder's authentication to the engine. It is called from create() only when it
     * is non-null.
     */
    public void setupClientAuthentication() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176972, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176972, new Class[0], void.class);
            return;
        }
        mRtcEngine.setupClientAuthentication(mClientAuthentication);
    }

    /**
     * Applied from create() only when a configuration was set. A direct call before create()
     * throws.
     */
    public void setAudioEncoderConfiguration() {
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 176977, new Class[0], void.class)[0]) {
            return;
        }
        mRtcEngine.setAudioEncoderConfiguration(audioEncoderConfiguration);
    }

    /**
     * Same rule as the audio configuration: it needs the engine and is applied from create() only
     * when set.
     */
    public void setVideoEncoderConfiguration() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176978, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176978, new Class[0], void.class);
            return;
        }
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
    }

    public String getCurrentCameraFace() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176981, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], this, perfEntry, false, 176981, new Class[0], String.class);
        }
        return mRtcEngine.getCurrentCameraFace();
    }

    public void setupPreferCameraFace(String cameraFace) {
        if (ShPerfA.perf(new Object[]{cameraFace}, this, perfEntry, false, 176979, new Class[]{String.class},
                void.class).on) {
            return;
        }
        mRtcEngine.setupPreferCameraFace(cameraFace);
    }

    /**
     * Joins with the parameters the builder required, so they are never null here unless the hook
     * path built the manager.
     */
    public void join() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176987, new Class[0], void.class)) {
            ShPerfC.perf(new Object[0], this, perfEntry, false, 176987, new Class[0], void.class);
            return;
        }
        mRtcEngine.join(joinParams);
    }

    public void keepScreenOn(@NonNull Window window, boolean is_screen_on) {
        if (ShPerfA.perf(new Object[]{window, new Byte(is_screen_on ? (byte) 1 : (byte) 0)}, this, perfEntry, false,
                176985, new Class[]{Window.class, boolean.class}, void.class).on) {
            return;
        }
        mRtcEngine.keepScreenOn(window, is_screen_on);
    }

    /**
     * Returns the engine's result unless the hook handled the call, in which case the hook's
     * second value is returned.
     */
    public boolean startPreview() {
        if (perfEntry != null) {
            Object[] perfResult = ShPerfB.perf(new Object[0], this, perfEntry, false, 176983, new Class[0],
                    boolean.class);
            if ((Boolean) perfResult[0]) {
                return (Boolean) perfResult[1];
            }
        }
        return mRtcEngine.startPreview();
    }

    public boolean stopPreview() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176984, new Class[0], boolean.class)) {
            return (Boolean) ShPerfC.perf(new Object[0], this, perfEntry, false, 176984, new Class[0], boolean.class);
        }
        return mRtcEngine.stopPreview();
    }

    public void switchCamera(String cameraFace, ResultCallback<String> callback) {
        if (ShPerfA.perf(new Object[]{cameraFace, callback}, this, perfEntry, false, 176982,
                new Class[]{String.class, ResultCallback.class}, void.class).on) {
            return;
        }
        mRtcEngine.switchCamera(cameraFace, callback);
    }

    public void muteLocalAudio(boolean is_mute) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Byte(is_mute ? (byte) 1 : (byte) 0)},
                this, perfEntry, false, 176990, new Class[]{boolean.class}, void.class)) {
            ShPerfC.perf(new Object[]{new Byte(is_mute ? (byte) 1 : (byte) 0)}, this, perfEntry, false, 176990,
                    new Class[]{boolean.class}, void.class);
            return;
        }
        mRtcEngine.muteLocalAudio(is_mute);
    }

    public void muteLocalVideo(boolean is_mute) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Byte(is_mute ? (byte) 1 : (byte) 0)}, this,
                perfEntry, false, 176992, new Class[]{boolean.class}, void.class)[0]) {
            return;
        }
        mRtcEngine.muteLocalVideo(is_mute);
    }

    public boolean isLocalAudioMuted() {
        AFz2aModel model = ShPerfA.perf(new Object[0], this, perfEntry, false, 176991, new Class[0], boolean.class);
        if (model.on) {
            return (Boolean) model.result;
        }
        return mRtcEngine.isLocalAudioMuted();
    }

    public boolean isLocalVideoMuted() {
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 176993, new Class[0], boolean.class)) {
            return (Boolean) ShPerfC.perf(new Object[0], this, perfEntry, false, 176993, new Class[0], boolean.class);
        }
        return mRtcEngine.isLocalVideoMuted();
    }

    /**
     * The timestamp and data arrays go to the engine as given.
     */
    public void setMediaMetadata(int type, byte[] timestamp, @NonNull byte[] data) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(type), timestamp, data}, this,
                perfEntry, false, 177001, new Class[]{int.class, byte[].class, byte[].class}, void.class)[0]) {
            return;
        }
        mRtcEngine.setMediaMetadata(type, timestamp, data);
    }

    public void leave() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176988, new Class[0], void.class).on) {
            return;
        }
        mRtcEngine.leave();
    }

    public void setSpeakerphoneOn(boolean enableSpeaker) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Byte(enableSpeaker ? (byte) 1 : (byte) 0)},
                this, perfEntry, false, 176986, new Class[]{boolean.class}, void.class)[0]) {
            return;
        }
        mRtcEngine.setSpeakerphoneOn(enableSpeaker);
    }

    /**
     * Destroys the engine; the field still points to it afterwards, so later calls reach a
     * destroyed engine.
     */
    public void onDestory() {
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 176989, new Class[0], void.class)[0]) {
            return;
        }
        mRtcEngine.destroy();
    }

    /**
     * May be set or replaced at any time; events already posted are delivered to whichever
     * listener is set when they run.
     */
    public void setPushListener(IRtcLiveManagerListener push_listener) {
        this.mPushListener = push_listener;
    }

    public IRtcLiveManagerListener getPushListener() {
        return this.mPushListener;
    }

    /**
     * Overall, local audio and local video stats are received but produce no events.
     */
    @Override
    public void onRtcStats(@NonNull com.dalveren.sszrtc.monitor.stats.RtcStats stats) {}

    @Override
    public void onLocalAudioStats(@NonNull com.dalveren.sszrtc.monitor.stats.LocalAudioStats stats) { }

    @Override
    public void onLocalNetworkQuality(String uplinkQuality, String downlinkQuality) { }

    /**
     * Maps the engine's quality words to levels 1 (excellent) to 5 (terrible); any other word, or
     * null, leaves the level at -1 and emits nothing. For example, uplink "terrible" with downlink
     * "good" gives publish level 5 and stream level 2, so only 3909 is sent.
     */
    @Override
    public void onRemoteNetworkQuality(@NonNull String uid, String uplinkQuality, String downlinkQuality) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{uid, uplinkQuality, downlinkQuality}, this,
                perfEntry, false, 177016, new Class[]{String.class, String.class, String.class}, void.class)[0]) {
            return;
        }
        int streamQualityLevel = -1;
        int publishQualityLevel = -1;

        if (TextUtils.equals("excellent", uplinkQuality)) {
            publishQualityLevel = 1;
        } else if (TextUtils.equals("good", uplinkQuality)) {
            publishQualityLevel = 2;
        } else if (TextUtils.equals("poor", uplinkQuality)) {
            publishQualityLevel = 3;
        } else if (TextUtils.equals("bad", uplinkQuality)) {
            publishQualityLevel = 4;
        } else if (TextUtils.equals("terrible", uplinkQuality)) {
            publishQualityLevel = 5;
        }

        if (TextUtils.equals("excellent", downlinkQuality)) {
            streamQualityLevel = 1;
        } else if (TextUtils.equals("good", downlinkQuality)) {
            streamQualityLevel = 2;
        } else if (TextUtils.equals("poor", downlinkQuality)) {
            streamQualityLevel = 3;
        } else if (TextUtils.equals("bad", downlinkQuality)) {
            streamQualityLevel = 4;
        } else if (TextUtils.equals("terrible", downlinkQuality)) {
            streamQualityLevel = 5;
        }


        // Only the two extremes of the uplink level raise an event; levels 2 to 4 are silent. The
        // downlink raises an event only at level 5.
        if (publishQualityLevel == 5) {
            onPushEvent(3909, null);
        } else if (publishQualityLevel == 1) {
            onPushEvent(3910, null);
        }

        if (streamQualityLevel == 5) {
            onPushEvent(2105, null);
        }
    }

    @Override
    public void onRemoteAudioStats(@NonNull String uid, @NonNull com.dalveren.sszrtc.monitor.stats.RemoteAudioStats stats) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid, stats}, this, perfEntry, false, 177011,
                new Class[]{String.class, com.dalveren.sszrtc.monitor.stats.RemoteAudioStats.class}, void.class)) {
            ShPerfC.perf(new Object[]{uid, stats}, this, perfEntry, false, 177011,
                    new Class[]{String.class, com.dalveren.sszrtc.monitor.stats.RemoteAudioStats.class}, void.class);
            return;
        }
        Bundle sz_params = new Bundle();
        sz_params.putString("UID", uid);
        sz_params.putInt("TRACK", 2);


        // The 500 threshold is inclusive: a bitrate of exactly 500 reports 5309 and 501 reports
        // 5308. A report is sent on every stats callback, not only when the side of the threshold
        // changes.
        if (stats.bitrate <= 500) {
            onPushEvent(5309, sz_params);
        } else {
            onPushEvent(5308, sz_params);
        }
    }

    /**
     * The engine state is logged before the switch, so states with no case still leave a log line.
     */
    @Override
    public void onRemoteUserEvent(@NonNull String uid, int state) {
        if (ShPerfA.perf(new Object[]{uid, new Integer(state)}, this, perfEntry, false, 177009,
                new Class[]{String.class, int.class}, void.class).on) {
            return;
        }
        XLogger.logEvent(TAG, "remote event： " + state);
        switch (state) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("UID", uid);
                onPushEvent(5007, bundle);
                break;
            // State 1 sends two events in a fixed order, 5006 then 5008, each with its own bundle.
            // Both carry track 1.
            case 1: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("UID", uid);
                bundle2.putInt("TRACK", 1);
                onPushEvent(5006, bundle2);
                Bundle bundle3 = new Bundle();
                bundle3.putString("UID", uid);
                bundle3.putInt("TRACK", 1);
                onPushEvent(5008, bundle3);
                break;
            }
            case 2: {
                Bundle bundle2 = new Bundle();
                bundle2.putString("UID", uid);
                onPushEvent(5018, bundle2);
                break;
            }
            // Sends 1001 with the uid first, then 1042 with no bundle. The posts keep this order
            // on the main thread.
            case 3:
                Bundle bundle2 = new Bundle();
                bundle2.putString("UID", uid);
                onPushEvent(1001, bundle2);

                onPushEvent(1042, null);
                break;

            // For states 100 and above the uid is put only when it is non-empty, so listeners must
            // allow a bundle without a UID key.
            case 100:
                Bundle bundle4 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle4.putString("UID", uid);
                }
                bundle4.putInt("TRACK", 1);
                onPushEvent(5205, bundle4);
                break;

            case 101:
                Bundle bundle5 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle5.putString("UID", uid);
                }
                onPushEvent(5204, bundle5);
                break;

            case 200:
                Bundle bundle6 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle6.putString("UID", uid);
                }
                bundle6.putInt("TRACK", 1);
                onPushEvent(5201, bundle6);
                break;

            case 201:
                Bundle bundle7 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle7.putString("UID", uid);
                }
                onPushEvent(5200, bundle7);
                break;

            case 202:
                Bundle bundle8 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle8.putString("UID", uid);
                }
                onPushEvent(5300, bundle8);
                break;

            case 203:
                Bundle bundle9 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle9.putString("UID", uid);
                }
                onPushEvent(5301, bundle9);
                break;

            case 102:
                Bundle bundle10 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle10.putString("UID", uid);
                }
                onPushEvent(5304, bundle10);
                break;

            case 103:
                Bundle bundle11 = new Bundle();
                if (!TextUtils.isEmpty(uid)) {
                    bundle11.putString("UID", uid);
                }
                onPushEvent(5305, bundle11);
                break;

            default:
                break;
        }
    }

    @Override
    public void onPublishStreamStateChanged(String streamUrl, int error, int state) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{streamUrl, new Integer(error),
                new Integer(state)}, this, perfEntry, false, 177002,
                new Class[]{String.class, int.class, int.class}, void.class)) {
            ShPerfC.perf(new Object[]{streamUrl, new Integer(error), new Integer(state)}, this, perfEntry, false,
                    177002, new Class[]{String.class, int.class, int.class}, void.class);
            return;
        }
        // Only the listed error and state pairs raise events. Error 3 needs state 1, and error 5
        // splits states 2, 4 and 5 from state 3. Every other combination is ignored.
        if (error == 3 && state == 1) {
            onPushEvent(1001, null);
            onPushEvent(1002, null);
        } else if (error == 5) {
            if (state == 2 || state == 4 || state == 5) {
                onPushEvent(-1307, null);
            } else if (state == 3) {
                onPushEvent(-1314, null);
            }
        }
    }

    /**
     * Local events use the fixed uid "0" where a bundle is passed. The state is logged before the
     * switch, so unmatched states are still recorded.
     */
    @Override
    public void onLocalUserEvent(int state) {
        if (ShPerfA.perf(new Object[]{new Integer(state)}, this, perfEntry, false, 177003, new Class[]{int.class},
                void.class).on) {
            return;
        }
        XLogger.logEvent(TAG, "local event： " + state);
        switch (state) {
            case 0: {
                Bundle bundle = new Bundle();

                bundle.putString("UID", "0");
                onPushEvent(5016, bundle);
                break;
            }
            case 1: {
                Bundle bundle = new Bundle();

                bundle.putString("UID", "0");
                onPushEvent(5001, bundle);
                break;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                onPushEvent(5017, bundle);
                break;
            }
            // Sends 1001 with the bundle first, then 1041 with no bundle, in that order.
            case 3: {
                Bundle bundle = new Bundle();
                bundle.putString("UID", "0");
                onPushEvent(1001, bundle);

                onPushEvent(1041, null);
                break;
            }
            case 4:
                onPushEvent(5004, null);
                break;
            // The bundle filled here is not handed on; 5207 is posted with a null bundle.
            case 100: {
                Bundle bundle = new Bundle();

                bundle.putString("UID", "0");
                bundle.putInt("TRACK", 2);
                onPushEvent(5207, null);
                break;
            }
            case 101:
                onPushEvent(5206, null);
                break;
            case 102:
                onPushEvent(5306, null);
                break;
            case 103:
                onPushEvent(5307, null);
                break;
            // States 104, 105, 204 and 205 post no event; only the state log above records them.
            case 104:
                Bundle bundle = new Bundle();
                break;

            case 105:
                Bundle bundle2 = new Bundle();

                break;
            // As in case 100, the bundle is built but 5203 is posted with null.
            case 200: {
                Bundle bundle3 = new Bundle();

                bundle3.putString("UID", "0");
                bundle3.putInt("TRACK", 1);
                onPushEvent(5203, null);
                break;
            }
            case 201:
                onPushEvent(5202, null);
                break;
            case 202:
                onPushEvent(5302, null);
                break;
            case 203:
                onPushEvent(5303, null);
                break;
            case 204:
                Bundle bundle4 = new Bundle();

                break;
            case 205:
                Bundle bundle5 = new Bundle();

                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalVideoStats(@NonNull com.dalveren.sszrtc.monitor.stats.LocalVideoStats stats) { }

    @Override
    public void onRemoteVideoStats(@NonNull String uid, @NonNull com.dalveren.sszrtc.monitor.stats.RemoteVideoStats stats) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{uid, stats}, this, perfEntry, false, 177014,
                new Class[]{String.class, com.dalveren.sszrtc.monitor.stats.RemoteVideoStats.class}, void.class)) {
            ShPerfC.perf(new Object[]{uid, stats}, this, perfEntry, false, 177014,
                    new Class[]{String.class, com.dalveren.sszrtc.monitor.stats.RemoteVideoStats.class}, void.class);
            return;
        }
        Bundle sz_params = new Bundle();
        sz_params.putString("UID", uid);
        sz_params.putInt("TRACK", 1);


        // Same rule as the audio stats but with a 30000 threshold, inclusive: 30000 gives 5311 and
        // 30001 gives 5310.
        if (stats.bitrate <= 30000) {
            onPushEvent(5311, sz_params);
        } else {
            onPushEvent(5310, sz_params);
        }
    }

    @Override
    public void onLocalAudioError(int code, Throwable throwable) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(code), throwable}, this, perfEntry,
                false, 177004, new Class[]{int.class, Throwable.class}, void.class)[0]) {
            return;
        }
        // Three audio codes map to their own events; every other code, including ones added later,
        // falls back to -1302.
        if (code == 3402) {
            onPushEvent(-1311, null);
        } else if (code == 3400) {
            onPushEvent(-1315, null);
        } else if (code == 3401) {
            onPushEvent(-1316, null);
        } else {
            onPushEvent(-1302, null);
        }
    }

    @Override
    public void onLocalVideoError(int code, Throwable throwable) {
        if (ShPerfA.perf(new Object[]{new Integer(code), throwable}, this, perfEntry, false, 177006,
                new Class[]{int.class, Throwable.class}, void.class).on) {
            return;
        }
        onPushEvent(-1301, null);
    }

    @Override
    public void onLocalVideoFirstFrameRendered(int width, int height) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(width), new Integer(height)}, this,
                perfEntry, false, 177007, new Class[]{int.class, int.class}, void.class)[0]) {
            return;
        }
        // The first local frame sends two events in order, 1004 then 1007. The frame size is not
        // forwarded.
        onPushEvent(1004, null);
        onPushEvent(1007, null);
    }

    @Override
    public void onLocalAudioVolume(float volume) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Float(volume)}, this, perfEntry, false,
                177005, new Class[]{float.class}, void.class)) {
            ShPerfC.perf(new Object[]{new Float(volume)}, this, perfEntry, false, 177005, new Class[]{float.class},
                    void.class);
            return;
        }
        // A volume event is posted on every callback with the raw float value.
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        onPushEvent(3904, bundle);
    }

    /**
     * Every connection error maps to the single event 5003. The code, throwable and response are
     * dropped.
     */
    @Override
    public void onConnectionError(int code, Throwable throwable, Response response) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{new Integer(code), throwable, response}, this,
                perfEntry, false, 177008, new Class[]{int.class, Throwable.class, Response.class}, void.class)) {
            ShPerfC.perf(new Object[]{new Integer(code), throwable, response}, this, perfEntry, false, 177008,
                    new Class[]{int.class, Throwable.class, Response.class}, void.class);
            return;
        }
        onPushEvent(5003, null);
    }

    /**
     * Remote audio and video errors share event 5010 and differ only by the track value, 2 for
     * audio and 1 for video.
     */
    @Override
    public void onRemoteAudioError(@NonNull String uid, int errorCode, Throwable throwable) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{uid, new Integer(errorCode), throwable}, this,
                perfEntry, false, 177010, new Class[]{String.class, int.class, Throwable.class}, void.class)[0]) {
            return;
        }
        Bundle bundle = new Bundle();

        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 2);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteVideoError(@NonNull String uid, int errorCode, Throwable throwable) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{uid, new Integer(errorCode), throwable}, this,
                perfEntry, false, 177013, new Class[]{String.class, int.class, Throwable.class}, void.class)[0]) {
            return;
        }
        Bundle bundle = new Bundle();

        bundle.putString("UID", uid);
        bundle.putInt("TRACK", 1);
        onPushEvent(5010, bundle);
    }

    @Override
    public void onRemoteAudioVolume(@NonNull String uid, float volume) {
        if (ShPerfA.perf(new Object[]{uid, new Float(volume)}, this, perfEntry, false, 177012,
                new Class[]{String.class, float.class}, void.class).on) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putFloat("Audio_Volume", volume);
        bundle.putString("UID", uid);
        onPushEvent(3903, bundle);
    }

    /**
     * The frame size is not forwarded; only the uid is sent.
     */
    @Override
    public void onRemoteVideoFirstFrameRendered(@NonNull String uid, int width, int height) {
        if (ShPerfA.perf(new Object[]{uid, new Integer(width), new Integer(height)}, this, perfEntry, false, 177015,
                new Class[]{String.class, int.class, int.class}, void.class).on) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("UID", uid);
        onPushEvent(5013, bundle);
    }

    /**
     * Every engine callback funnels through here, so listeners always receive push events on the
     * main thread, whatever thread the engine called back on. The event id and bundle are captured
     * as finals so the posted task sees exactly the values of this call.
     */
    private void onPushEvent(final int eventId, final Bundle bundle) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{new Integer(eventId), bundle}, this, perfEntry,
                false, 177019, new Class[]{int.class, Bundle.class}, void.class)[0]) {
            return;
        }
        mHandler.post(new Runnable() {
            public static IAFz3z perfEntry;

            @Override
            public void run() {
                // The hook is copied into a local so the null check and the call use the same
                // reference even if the static field changes meanwhile.
                IAFz3z runEntry = perfEntry;
                if (runEntry != null && (Boolean) ShPerfB.perf(new Object[0], this, runEntry, false, 176884,
                        new Class[0], void.class)[0]) {
                    return;
                }
                // Thread CPU time taken before the listener runs is handed to the CPU entry below,
                // so the figure covers the trace calls and the listener callback.
                final long startTaskMs = SystemClock.currentThreadTimeMillis();
                boolean TracerCanRecord = false;
                // The trace begin and end calls pair up only on the main looper. Both checks read
                // the same flag, so every begin has a matching end.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    TracerCanRecord = true;
                }
                if (TracerCanRecord) {
                    TraceUtil.begin("run", "com/dalveren/szpushwrapper/RtcLiveManager$2", "runnable");
                }
                // The listener is read when the task runs, not when it was posted, so a listener
                // set or cleared in between decides whether this event is delivered. A null
                // listener drops the event silently.
                if (mPushListener != null) {
                    mPushListener.onPushEvent(eventId, bundle);
                }
                if (TracerCanRecord) {
                    TraceUtil.end("run", "com/dalveren/szpushwrapper/RtcLiveManager$2", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startTaskMs, "java/lang/Object-com/dalveren/szpushwrapper/RtcLiveManager$2");
            }
        });
    }

    /**
     * Arguments are passed to the engine as they are; the result arrives through the callback.
     */
    public void addPublishStreamUrl(@NonNull String url, boolean transcodingNow, ResultCallback<String> callback) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[]{url,
                new Byte(transcodingNow ? (byte) 1 : (byte) 0), callback}, this, perfEntry, false, 176999,
                new Class[]{String.class, boolean.class, ResultCallback.class}, void.class)) {
            ShPerfC.perf(new Object[]{url, new Byte(transcodingNow ? (byte) 1 : (byte) 0), callback}, this, perfEntry,
                    false, 176999, new Class[]{String.class, boolean.class, ResultCallback.class}, void.class);
            return;
        }
        mRtcEngine.addPublishStreamUrl(url, transcodingNow, callback);
    }

    public void removePublishStreamUrl(@NonNull String url, ResultCallback<String> callback) {
        if (ShPerfA.perf(new Object[]{url, callback}, this, perfEntry, false, 177000,
                new Class[]{String.class, ResultCallback.class}, void.class).on) {
            return;
        }
        mRtcEngine.removePublishStreamUrl(url, callback);
    }

    public void setLiveTranscoding(@NonNull JSONObject transcoding, ResultCallback<String> callback) {
        if (perfEntry != null && (Boolean) ShPerfB.perf(new Object[]{transcoding, callback}, this, perfEntry, false,
                176998, new Class[]{JSONObject.class, ResultCallback.class}, void.class)[0]) {
            return;
        }
        mRtcEngine.setLiveTranscoding(transcoding, callback);
    }

    /**
     * Needs the engine to exist. The stored view field is kept, so setupLocalVideoView() can
     * attach it again.
     */
    public void releaseLocalVideoView() {
        if (perfEntry != null
                && (Boolean) ShPerfB.perf(new Object[0], this, perfEntry, false, 176974, new Class[0], void.class)[0]) {
            return;
        }
        mRtcEngine.releaseLocalVideoView();
    }

    public void releaseRemoteVideoView() {
        if (ShPerfA.perf(new Object[0], this, perfEntry, false, 176976, new Class[0], void.class).on) {
            return;
        }
        mRtcEngine.releaseRemoteVideoView();
    }
}
