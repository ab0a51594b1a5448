package com.dalveren.plugins.chatinterface.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.data.ChatParamsData;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfoRequest;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import org.jetbrains.annotations.NotNull;

/**
 * Lookups without a not-null mark may return null when nothing is found; the params-data and
 * response conversions always return a value.
 */
public interface BizChatRepository {
    ConversationInfo getConversationInfo(@NotNull String params);
    ConversationInfo getConversationInfoByRequest(@NotNull ConversationInfoRequest params);
    ChatRoomState getChatRoomState(@NotNull ChatRoomStateRequest params);
    @NotNull ChatParamsData getChatParamsData(@NotNull ChatParams params);
    @NotNull ChatParamsData getDefaultData();
    @NotNull ChatRoomState getChatRoomStateFromResponse(@NotNull ChatRoomStateResponse params);
}
