package com.dalveren.internetcall.internal.model;

import com.dalveren.internetcall.internal.listener.InternalCallListener;
import com.dalveren.internetcall.internal.model.param.ChannelInfoParams;
import com.dalveren.internetcall.internal.model.param.ChannelParams;
import com.dalveren.internetcall.internal.model.param.ConfigParams;
import com.dalveren.internetcall.internal.model.param.RecordingParams;
import com.dalveren.internetcall.internal.model.param.RoomParams;

import org.jetbrains.annotations.NotNull;

/**
 * Internal call contract shared by the wrapper and the handle adapter. Operations return an
 * InternetCallResult, while the query methods return plain booleans.
 */
public interface InternetCallModel {
    @NotNull InternetCallResult getConfig();

    boolean isSupported(@NotNull String key);

    @NotNull InternetCallResult getDefaultConfig();

    @NotNull InternetCallResult getConfigFor(@NotNull String key);

    @NotNull InternetCallResult setVideoEnabled(boolean enabled);

    @NotNull InternetCallResult getLocalStream();

    @NotNull InternetCallResult getRemoteStream();

    boolean isConnected();

    @NotNull InternetCallResult setAudioEnabled(boolean enabled);

    boolean isInitialized();

    @NotNull InternetCallResult setSpeakerOn(boolean enabled);

    @NotNull InternetCallResult setMuted(boolean muted);

    @NotNull InternetCallResult setCameraOn(boolean enabled);

    boolean isRecording();

    /**
     * Implementations here mark themselves released. isInitialized answers false afterwards.
     */
    @NotNull InternetCallResult release();

    /**
     * No matching remove method is declared.
     */
    void addListener(@NotNull InternalCallListener listener);

    @NotNull InternetCallResult startCall(@NotNull ChannelParams params);

    @NotNull InternetCallResult createRoom(@NotNull RoomParams params);

    @NotNull InternetCallResult joinChannel(@NotNull ChannelInfoParams params);

    @NotNull InternetCallResult updateConfig(@NotNull ConfigParams params);

    @NotNull InternetCallResult startRecording(@NotNull RecordingParams params);
}
