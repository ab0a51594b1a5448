package com.dalveren.internetcall.addon.webrtc;

import android.content.Context;

import com.dalveren.internetcall.addon.webrtc.proto.WebRtcMessage;
import com.dalveren.internetcall.internal.ConnectionCallback;
import com.dalveren.internetcall.internal.listener.InternalCallListener;
import com.dalveren.internetcall.internal.listener.StateCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Bridge to the WebRTC add-on. Most calls return a WebRtcMessage rather than throwing, so callers
 * read the outcome from the returned message.
 */
public interface WebRtcApi {
    @NotNull WebRtcMessage setResolution(int width, int height, int fps, int bitrate);

    @NotNull WebRtcMessage initContext(@NotNull Context context);

    /**
     * The signalings list is raw-typed and not annotated NotNull, unlike the other object
     * parameters, so nothing here rules out null.
     */
    @NotNull WebRtcMessage startSession(int mediaType, int videoRotationDegree, @NotNull Context context, @NotNull String ucid, @NotNull String baseUri, @NotNull String token, List signalings, boolean autoJoin);

    /**
     * The speakDelay unit is not fixed by this interface. The token here is passed per join, while
     * setToken stores one separately.
     */
    @NotNull WebRtcMessage joinRoomAt(long speakDelay, @NotNull String token);

    @NotNull WebRtcMessage leaveRoom();

    boolean isRunning();

    /**
     * The result comes back both as the returned message and through the given ConnectionCallback.
     */
    @NotNull WebRtcMessage connect(@NotNull Context context, @NotNull String host, @NotNull String room, @NotNull ConnectionCallback listener);

    void addCallback(@NotNull StateCallback callback);

    void removeCallback(@NotNull StateCallback callback);

    @NotNull WebRtcMessage getRoomInfo();

    /**
     * The now flag selects between an immediate fetch and a deferred one. Compare getRoomInfo,
     * which takes no argument.
     */
    @NotNull WebRtcMessage fetchRoomInfo(boolean now);

    @NotNull WebRtcMessage getUserInfo();

    @NotNull WebRtcMessage getMediaConfig(int mediaSource);

    /**
     * Unlike the other string parameters, token is not marked NotNull.
     */
    @NotNull WebRtcMessage createRoom(@NotNull String roomId, @NotNull String displayName, int role, String token, @NotNull String baseUrl, @NotNull Context webRtcContext);

    @NotNull WebRtcMessage getStreamInfo(int mediaSource);

    @NotNull WebRtcMessage getStats();

    void initialize();

    void reset();

    void setListener(@NotNull InternalCallListener processor);

    void setToken(@NotNull String token);

    boolean hasCapability(@NotNull String capability);
}
