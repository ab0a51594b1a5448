package com.dalveren.internetcall.internal.model;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.internetcall.internal.InternalCallReleaseListener;
import com.dalveren.internetcall.internal.listener.InternalCallListener;
import com.dalveren.internetcall.internal.model.param.ChannelInfoParams;
import com.dalveren.internetcall.internal.model.param.ChannelParams;
import com.dalveren.internetcall.internal.model.param.ConfigParams;
import com.dalveren.internetcall.internal.model.param.RecordingParams;
import com.dalveren.internetcall.internal.model.param.RoomParams;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps another InternetCallModel with a released flag. Every call except isInitialized goes
 * through ensureNotReleased before forwarding.
 */
public final class ReleasableInternetCall implements InternetCallModel {
    
    public final @NotNull InternetCallModel model;
    /**
     * Atomic so the flag set in release is visible to calls made on other threads.
     */
    public final @NotNull AtomicBoolean released;
    
    /**
     * The bizId argument is not stored.
     */
    public ReleasableInternetCall(int bizId, @NotNull InternetCallModel model) {
        this.model = model;
        released = new AtomicBoolean(false);
    }
    
    @Override
    public @NotNull InternetCallResult getConfig() {
        ensureNotReleased();
        return model.getConfig();
    }
    
    @Override
    public boolean isSupported(@NotNull String key) {
        ensureNotReleased();
        return model.isSupported(key);
    }
    
    @Override
    public @NotNull InternetCallResult getDefaultConfig() {
        ensureNotReleased();
        return model.getDefaultConfig();
    }
    
    @Override
    public @NotNull InternetCallResult getConfigFor(@NotNull String key) {
        ensureNotReleased();
        return model.getConfigFor(key);
    }
    
    @Override
    public @NotNull InternetCallResult setVideoEnabled(boolean enabled) {
        ensureNotReleased();
        return model.setVideoEnabled(enabled);
    }
    
    @Override
    public @NotNull InternetCallResult getLocalStream() {
        ensureNotReleased();
        return model.getLocalStream();
    }
    
    @Override
    public @NotNull InternetCallResult getRemoteStream() {
        ensureNotReleased();
        return model.getRemoteStream();
    }
    
    @Override
    public boolean isConnected() {
        ensureNotReleased();
        return model.isConnected();
    }
    
    @Override
    public @NotNull InternetCallResult setAudioEnabled(boolean enabled) {
        ensureNotReleased();
        return model.setAudioEnabled(enabled);
    }
    
    /**
     * After release this answers false directly and never consults the wrapped model.
     */
    @Override
    public boolean isInitialized() {
        if (!released.get()) {
            return model.isInitialized();
        }
        return false;
    }
    
    @Override
    public @NotNull InternetCallResult setSpeakerOn(boolean enabled) {
        ensureNotReleased();
        return model.setSpeakerOn(enabled);
    }
    
    @Override
    public @NotNull InternetCallResult setMuted(boolean muted) {
        ensureNotReleased();
        return model.setMuted(muted);
    }
    
    @Override
    public @NotNull InternetCallResult setCameraOn(boolean enabled) {
        ensureNotReleased();
        return model.setCameraOn(enabled);
    }
    
    @Override
    public boolean isRecording() {
        ensureNotReleased();
        return model.isRecording();
    }
    
    /**
     * Notifies the release listener looked up through ServiceRouter, then marks this wrapper
     * released, then releases the wrapped model.
     */
    @Override
    public @NotNull InternetCallResult release() {
        ensureNotReleased();
        InternalCallReleaseListener listener = ServiceRouter.INSTANCE.getService(InternalCallReleaseListener.class);
        // When no InternalCallReleaseListener is registered, the notification is skipped and
        // release still proceeds.
        if (listener != null) {
            listener.onReleased(this);
        }
        released.set(true);
        return model.release();
    }
    
    @Override
    public void addListener(@NotNull InternalCallListener listener) {
        ensureNotReleased();
        model.addListener(listener);
    }
    
    @Override
    public @NotNull InternetCallResult startCall(@NotNull ChannelParams params) {
        ensureNotReleased();
        return model.startCall(params);
    }
    
    @Override
    public @NotNull InternetCallResult createRoom(@NotNull RoomParams params) {
        ensureNotReleased();
        return model.createRoom(params);
    }
    
    @Override
    public @NotNull InternetCallResult joinChannel(@NotNull ChannelInfoParams params) {
        ensureNotReleased();
        return model.joinChannel(params);
    }
    
    @Override
    public @NotNull InternetCallResult updateConfig(@NotNull ConfigParams params) {
        ensureNotReleased();
        return model.updateConfig(params);
    }
    
    @Override
    public @NotNull InternetCallResult startRecording(@NotNull RecordingParams params) {
        ensureNotReleased();
        return model.startRecording(params);
    }
    
    public final void ensureNotReleased() {
        if (released.get()) {
            throw new IllegalStateException(
                    "This InternetCall object is released so can't use now, need to obtain new object" +
                            " via InternetCallProvider.obtain(bizId) again so that can work properly!");
        }
    }
}
