package com.dalveren.inappcall.domain.repository;

import com.google.gson.s;
import com.dalveren.inappcall.ui.callsession.CallSession;
import com.dalveren.inappcall.ui.callsession.IncomingCallSession;
import com.dalveren.inappcall.ui.callsession.OutgoingCallSession;
import com.dalveren.plugins.callinterface.host.data.HostCallData;
import com.dalveren.plugins.callinterface.host.data.NotiInfo;
import com.dalveren.plugins.callinterface.sdk.data.SdkData;

import kotlinx.coroutines.channels.l;
import kotlinx.coroutines.t;

import org.jetbrains.annotations.NotNull;

/**
 * Holds at most the one session returned by getCurrentSession; the start methods create an
 * incoming or outgoing session from the given connection and channel.
 */
public interface CallSessionRepository {

    /**
     * Whether a session is active; expected to agree with getCurrentSession.
     */
    public boolean isInCall();
    public CallSession getCurrentSession();

    /**
     *
     * @param actionCode unique call action
     * @param remoteUserId is id of remote user of this call
     * @param extra extra json data
     * @param connection active connection for this session
     * @param sdkConfig config data from SDK
     * @param eventChannel to store call event of this session
     */
    IncomingCallSession startIncomingSession(int actionCode,
                          long remoteUserId,
                          @NotNull s extra,
                          @NotNull com.dalveren.inappcall.connectionservice.connection.CallConnection connection,
                          @NotNull HostCallData hostCallData,
                          @NotNull NotiInfo notiInfo,
                          @NotNull com.dalveren.plugins.callinterface.sdk.data.SdkConfig sdkConfig,
                          @NotNull String userId,
                          @NotNull t scope,
                          @NotNull l eventChannel);

    /**
     *
     * @param actionCode unique call action
     * @param remoteUserId is id of remote user of this call
     * @param extra extra json data
     * @param connection active connection for this session
     * @param sdkData SDK data related of this session
     * @param sdkConfig config data from SDK
     * @param eventChannel to store call event of this session
     */
    OutgoingCallSession startOutgoingSession(int actionCode,
                                long remoteUserId,
                                @NotNull s extra,
                                @NotNull com.dalveren.inappcall.connectionservice.connection.CallConnection connection,
                                @NotNull SdkData sdkData,
                                @NotNull com.dalveren.plugins.callinterface.sdk.data.SdkConfig sdkConfig,
                                @NotNull l eventChannel);

    /**
     * Ends the current session so isInCall and getCurrentSession reflect that no call is active.
     */
    public void endSession();

}
