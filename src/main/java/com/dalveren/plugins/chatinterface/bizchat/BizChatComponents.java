package com.dalveren.plugins.chatinterface.bizchat;

import org.jetbrains.annotations.NotNull;

/**
 * Getters marked not null must always return an object; the unmarked ones may return null.
 */
public interface BizChatComponents {
    @NotNull
    BizChatRepository getDataComponent();
    @NotNull
    ChatDataAdapter getDataAdapter();
    BizChatFeatureFlags getResponseComponent();
    @NotNull
    BizChatListener getChatListAdapter();
    ChatRoomDataSource getChatRoomAdapter();
    @NotNull
    ChatListComponent getChatListComponent();
    ChatRoomComponent getChatRoomComponent();
}
