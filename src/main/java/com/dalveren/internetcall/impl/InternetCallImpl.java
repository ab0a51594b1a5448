package com.dalveren.internetcall.impl;

import com.dalveren.internetcall.InternetCallRegistry;
import com.dalveren.internetcall.UserRole;
import com.dalveren.internetcall.impl.map.ResultMapper;
import com.dalveren.internetcall.internal.listener.InternalCallListener;
import com.dalveren.internetcall.internal.model.InternetCallModel;
import com.dalveren.internetcall.internal.model.InternetCallResult;
import com.dalveren.internetcall.internal.model.param.ChannelInfoParams;
import com.dalveren.internetcall.internal.model.param.ChannelParams;
import com.dalveren.internetcall.internal.model.param.ConfigParams;
import com.dalveren.internetcall.internal.model.param.RecordingParams;
import com.dalveren.internetcall.internal.model.param.RoomParams;
import com.dalveren.internetcall.listener.InternetCallListener;
import com.dalveren.internetcall.model.InternetCallHandle;
import com.dalveren.internetcall.model.param.ChannelInfoOptions;
import com.dalveren.internetcall.model.param.ChannelOptions;
import com.dalveren.internetcall.model.param.ConfigOptions;
import com.dalveren.internetcall.model.param.RecordingOptions;
import com.dalveren.internetcall.model.param.RoomOptions;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts the internal InternetCallModel API onto an InternetCallHandle. Each call converts
 * internal params into public option objects, forwards them to model.delegate, and maps the result
 * back through ResultMapper.
 */
public final class InternetCallImpl implements InternetCallModel {
    public final @NotNull InternetCallHandle model;
    
    /**
     * Keyed by the caller's internal listener and holding the adapter actually registered with the
     * delegate. Re-adding the same listener replaces its entry.
     */
    public final @NotNull ConcurrentHashMap<InternalCallListener, InternetCallListener> listenerMap;
    
    public InternetCallImpl(@NotNull InternetCallHandle model) {
        this.model = model;
        listenerMap = new ConcurrentHashMap<>();
    }
    
    @Override
    public @NotNull InternetCallResult getConfig() {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.getConfig());
    }
    
    @Override
    public boolean isSupported(@NotNull String key) {
        model.ensureNotReleased();
        return model.delegate.isSupported(key);
    }
    
    @Override
    public @NotNull InternetCallResult getDefaultConfig() {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.getDefaultConfig());
    }
    
    @Override
    public @NotNull InternetCallResult getConfigFor(@NotNull String key) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.getConfigFor(key));
    }
    
    @Override
    public @NotNull InternetCallResult setVideoEnabled(boolean enabled) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.setVideoEnabled(enabled));
    }
    
    @Override
    public @NotNull InternetCallResult getLocalStream() {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.getLocalStream());
    }
    
    @Override
    public @NotNull InternetCallResult getRemoteStream() {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.getRemoteStream());
    }
    
    @Override
    public boolean isConnected() {
        model.ensureNotReleased();
        return model.delegate.isConnected();
    }
    
    @Override
    public @NotNull InternetCallResult setAudioEnabled(boolean enabled) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.setAudioEnabled(enabled));
    }
    
    /**
     * Reads the released flag directly instead of calling ensureNotReleased, so after release this
     * returns false without touching the delegate.
     */
    @Override
    public boolean isInitialized() {
        if (!model.released.get()) {
            return model.delegate.isInitialized();
        }
        return false;
    }
    
    @Override
    public @NotNull InternetCallResult setSpeakerOn(boolean enabled) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.setSpeakerOn(enabled));
    }
    
    @Override
    public @NotNull InternetCallResult setMuted(boolean muted) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.setMuted(muted));
    }
    
    @Override
    public @NotNull InternetCallResult setCameraOn(boolean enabled) {
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.setCameraOn(enabled));
    }
    
    @Override
    public boolean isRecording() {
        model.ensureNotReleased();
        return model.delegate.isRecording();
    }
    
    /**
     * The registry is told before the flag is set and before the delegate is released, so
     * onReleased still sees an unreleased handle.
     */
    @Override
    public @NotNull InternetCallResult release() {
        model.ensureNotReleased();
        InternetCallRegistry.INSTANCE.onReleased(model);
        // From here on isInitialized reports false.
        model.released.set(true);
        return ResultMapper.INSTANCE.map(model.delegate.release());
    }
    
    /**
     * The adapter wraps the caller's listener so the delegate receives the public listener type.
     */
    @Override
    public void addListener(@NotNull InternalCallListener listener) {
        ListenerAdapter aListener = new ListenerAdapter(listener);
        // The map entry is stored before the released check runs.
        listenerMap.put(listener, aListener);
        model.ensureNotReleased();
        model.delegate.addListener(aListener);
    }
    
    /**
     * Only mediaType, audioProfile, videoProfile and scenario are carried over into
     * ChannelOptions.
     */
    @Override
    public @NotNull InternetCallResult startCall(@NotNull ChannelParams params) {
        ChannelOptions options = new ChannelOptions(params.mediaType, params.audioProfile, params.videoProfile, params.scenario);
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.startCall(options));
    }
    
    @Override
    public @NotNull InternetCallResult createRoom(@NotNull RoomParams params) {
        // Maps the internal role onto the public UserRole by name. Any role without a case,
        // including ones added later, becomes USER_NONE.
        UserRole role;
        switch (params.role) {
            case USER_TALKER_FREE:
                role = UserRole.USER_TALKER_FREE;
                break;
            case USER_HOST:
                role = UserRole.USER_HOST;
                break;
            case USER_GUEST:
                role = UserRole.USER_GUEST;
                break;
            default:
                role = UserRole.USER_NONE;
                break;
        }
        RoomOptions options = new RoomOptions(params.roomId, params.userId, role);
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.createRoom(options));
    }
    
    @Override
    public @NotNull InternetCallResult joinChannel(@NotNull ChannelInfoParams params) {
        ChannelInfoOptions options = new ChannelInfoOptions(params.channelId, params.token);
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.joinChannel(options));
    }
    
    @Override
    public @NotNull InternetCallResult updateConfig(@NotNull ConfigParams params) {
        // extra is passed through to ConfigOptions unchanged.
        ConfigOptions options = new ConfigOptions(params.appKey, params.region, params.environment, params.extra);
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.updateConfig(options));
    }
    
    @Override
    public @NotNull InternetCallResult startRecording(@NotNull RecordingParams params) {
        // The arguments are positional, so their order must match the RecordingOptions
        // constructor.
        RecordingOptions options = new RecordingOptions(params.channelId, params.uid, params.storagePath, params.format,
                params.sampleRate, params.channelCount, params.maxDuration);
        model.ensureNotReleased();
        return ResultMapper.INSTANCE.map(model.delegate.startRecording(options));
    }
}
