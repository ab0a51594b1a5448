package com.dalveren.chat.sdk.ui.chatroom.call;

import com.dalveren.chat.sdk.CallConfig;
import com.dalveren.chat.sdk.CallExtras;
import com.dalveren.chat.sdk.CallParticipant;
import com.dalveren.chat.sdk.CallRequest;
import com.dalveren.chat.sdk.ChatSdkManager;
import com.dalveren.chat.sdk.domain.model.CallTarget;
import com.dalveren.chat.sdk.domain.model.ChatUserProfile;
import com.dalveren.sdk.modules.call.CallDetailParams;
import com.dalveren.sdk.modules.call.CallUserBizId;

/**
 * Call factory whose caller biz id comes from the constructor while the callee is always tagged as
 * a food driver.
 */
public final class ConfigurableCallFactory implements CallFactory {

    public final int callBizId;

    public ConfigurableCallFactory(int callBizId) {
        this.callBizId = callBizId;
    }

    @Override
    public boolean canStartCall(boolean operation) {
        // Calls may start only when the operation flag is false, the opposite of the logistics
        // factory.
        return !operation;
    }

    @Override
    public CallRequest createCall(CallTarget callTarget, long sessionId, String extra) {
        if (callTarget == null) {
            return null;
        }

        ChatSdkManager chatSdkManager = ChatSdkManager.INSTANCE;
        ChatUserProfile user = ChatSdkManager.currentUser;
        if (user == null) return null;

        long callerUserId = user.userId;
        int bizId = this.callBizId;

        long targetUserId = callTarget.id;
        String name = callTarget.name;
        // Null name and nickname become empty strings so the participant never holds null text.
        if (name == null) name = "";

        String nickname = callTarget.nickname;
        if (nickname == null) nickname = "";

        int bizTag = CallUserBizId.CALL_USER_BIZ_ID_SHOPEE_FOOD_DRIVER.getValue();
        CallParticipant participant = new CallParticipant(
            targetUserId,
            name,
            nickname,
            bizTag
        );

        String avatar = callTarget.avatarUrl;

        // The avatar URL is passed through as is and may be null.
        CallExtras chatMessage = new CallExtras(avatar);

        String str = String.valueOf(sessionId);
        int region = ChatSdkManager.sdkConfig.getRegion().getValue();

        int callerBizId = CallUserBizId.CALL_USER_BIZ_ID_NA.getValue();
        int callerBizNameDrivers = CallDetailParams.Type.UNKNOWN.getValue();

        // A null extra becomes an empty string in the detail params; the session id is sent as its
        // decimal string, e.g. 42 becomes "42".
        String sg = extra == null ? "" : extra;

        String termInfo = "";

        CallDetailParams deviceInfo = new CallDetailParams(
            str,
            region,
            callerBizId,
            callerBizNameDrivers,
            sg,
            termInfo
        );

        // Uses detail params instead of session params; the 1 appears to be the Kotlin defaults
        // mask for the omitted first argument.
        CallConfig callConfig = new CallConfig(null, deviceInfo, 1, null);

        return new CallRequest(bizId, callerUserId, participant, chatMessage, callConfig);
    }
}
