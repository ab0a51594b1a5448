package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.addon.common.JsonModel;
import com.dalveren.app.biz.chat.impl.application.ErrorReporter;
import com.dalveren.app.biz.chat.impl.data.utils.ChatTextUtils;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepositoryDefaults;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatParamsData;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfoRequest;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomResponseData;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatLabel;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatProfile;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatResponseInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialConversationInfo;
import com.dalveren.vn.R;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class OfficialBizChatDataMapper implements BizChatRepository {
    @NotNull
    public static final OfficialBizChatDataMapper instance = new OfficialBizChatDataMapper();

    @Override
    public ConversationInfo getConversationInfo(String conversationData) {
        OfficialConversationInfo officialConversationInfo;
        try {
            // Any parse failure is reported and turned into a null result instead of being
            // rethrown.
            officialConversationInfo = JsonModel.fromJson(conversationData, OfficialConversationInfo.class);
        } catch (Throwable th) {
            ErrorReporter.report(th, th);
            officialConversationInfo = null;
        }
        return officialConversationInfo;
    }

    @NotNull
    @Override
    public ConversationInfo getConversationInfoByRequest(@NotNull ConversationInfoRequest request) {
        // Builds the info straight from the request id and raw data without parsing them.
        return new OfficialConversationInfo(request.conversationId, request.conversationData);
    }

    @NotNull
    @Override
    public ChatRoomState getChatRoomState(@NotNull ChatRoomStateRequest request) {
        OfficialChatInfo chatInfo = request.chatInfo;
        String subtitle = null;
        ChatRoomResponseData responseData = request.responseData;
        String name;
        // Name order: localized label text, then profile tag name, then the default
        // official-account string; blank values count as missing at each step.
        resolveName: {
            // the localized tag of the chat info comes first, then the profile tag, then the default text
            if (chatInfo != null) {
                OfficialChatLabel label = chatInfo.getLabel(ChatTextUtils.getCurrentLanguage());
                if (label != null) {
                    name = label.getText();
                    if (name != null) {
                        // A blank label is dropped so the profile tag can be tried next.
                        if (StringsKt.isBlank(name)) {
                            name = null;
                        }
                        if (name != null) {
                            break resolveName;
                        }
                    }
                }
            }
            OfficialChatResponseInfo officialInfo = responseData.officialInfo;
            OfficialChatProfile profile;
            // Assumes responseData is non-null; only officialInfo and profile are null-checked.
            if (officialInfo == null || (profile = officialInfo.getProfile()) == null || (name = profile.getTagName()) == null || StringsKt.isBlank(name)) {
                name = null;
            }
            if (name == null) {
                name = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
            }
        }
        long userId = request.userId;
        OfficialChatResponseInfo officialInfo = responseData.officialInfo;
        if (officialInfo != null) {
            OfficialChatProfile profile = officialInfo.getProfile();
            if (profile != null) {
                // The subtitle stays null if no profile is present.
                subtitle = profile.getSubtitle();
            }
        }
        // The user id is passed through unchanged from the request.
        return new ChatRoomState(0, 0L, userId, name, null, subtitle, false, false);
    }

    @NotNull
    @Override
    public ChatRoomState getChatRoomStateFromResponse(@NotNull ChatRoomStateResponse response) {
        return BizChatRepositoryDefaults.getChatRoomStateFromResponse(this, response);
    }

    @NotNull
    @Override
    public ChatParamsData getChatParamsData(@NotNull ChatParams chatParams) {
        // Chat params are ignored; every official chat gets the same defaults.
        return getDefaultData();
    }

    @NotNull
    @Override
    public ChatParamsData getDefaultData() {
        return new ChatParamsData();
    }
}
