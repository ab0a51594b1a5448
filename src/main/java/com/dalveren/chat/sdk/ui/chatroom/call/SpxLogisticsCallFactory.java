package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallConfig;
import com.dalveren.chat.sdk.CallExtras;
import com.dalveren.chat.sdk.CallParticipant;
import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.ChatSdkManager;
import com.dalveren.chat.sdk.domain.model.CallTarget;
import com.dalveren.chat.sdk.domain.model.ChatUserProfile;
import com.dalveren.sdk.modules.call.CallSessionParams;
import com.dalveren.sdk.modules.call.CallUserBizId;
import com.dalveren.sdk.modules.call.ChatBizId;

/**
 * Builds calls to a logistics driver under the logistics chat biz id; starting a call is allowed
 * for every operation flag.
 */
public final class SpxLogisticsCallFactory implements CallFactory {

    @Override
    public boolean canStartCall(boolean operation) {
        return true;
    }

    @Override
    public CallRequest createCall(CallTarget callTarget, long sessionId, String extra) {
        // Without a target or a signed-in user no request can be formed, so null is returned
        // instead of throwing.
        if (callTarget == null) {
            return null;
        }

        ChatSdkManager chatSdkManager = ChatSdkManager.INSTANCE;
        ChatUserProfile user = ChatSdkManager.currentUser;
        if (user == null) return null;

        long callerId = user.userId;
        int callingBizId = ChatBizId.CHAT_BIZ_ID_SPX_LOGISTICS.getValue();
        long calleeId = callTarget.id;
        String calleeName = callTarget.name;
        if (calleeName == null) calleeName = "";

        String calleeNickname = callTarget.nickname;
        if (calleeNickname == null) calleeNickname = "";
        int calleeCallUserType = CallUserBizId.CALL_USER_BIZ_ID_SPX_DRIVER.getValue();

        // Despite its name, this participant is the callee, built from the target and tagged as a
        // driver.
        CallParticipant caller = new CallParticipant(calleeId, calleeName, calleeNickname, calleeCallUserType);

        CallExtras meta = new CallExtras(null);

        String str = String.valueOf(sessionId);
        String sg = "";
        // Uses session params carrying the session id, not detail params; the 2 appears to be the
        // Kotlin defaults mask for the omitted argument.
        CallConfig config = new CallConfig(new CallSessionParams(sg, str), null, 2, null);

        return new CallRequest(callingBizId, callerId, caller, meta, config);
    }
}
