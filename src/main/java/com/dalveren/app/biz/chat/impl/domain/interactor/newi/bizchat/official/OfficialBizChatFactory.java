package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.dalveren.plugins.chatinterface.bizchat.BizChatComponents;
import com.dalveren.plugins.chatinterface.bizchat.BizChatFeatureFlags;
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository;
import com.dalveren.plugins.chatinterface.bizchat.ChatListComponent;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomComponent;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomDataSource;
import com.dalveren.plugins.chatinterface.bizchat.DataAdapter;
import com.dalveren.plugins.chatinterface.bizchat.DefaultChatListComponent;
import com.dalveren.plugins.chatinterface.bizchat.DefaultDataAdapter;

import org.jetbrains.annotations.NotNull;

/**
 * Wires every official-account chat part; unlike the AI factory, none of these getters return
 * null.
 */
public final class OfficialBizChatFactory implements BizChatComponents {
    @NotNull
    public static final OfficialBizChatFactory instance = new OfficialBizChatFactory();

    @NotNull
    @Override
    public ChatListComponent getChatListComponent() {
        // A fresh list component and data adapter are made per call; the rest are shared
        // singletons.
        return new DefaultChatListComponent();
    }

    @NotNull
    @Override
    public BizChatListener getChatListAdapter() {
        return OfficialChatListStyle.instance;
    }

    @NotNull
    @Override
    public ChatRoomComponent getChatRoomComponent() {
        return OfficialChatRoomComponent.instance;
    }

    @NotNull
    @Override
    public ChatRoomDataSource getChatRoomAdapter() {
        return OfficialChatRoomProvider.instance;
    }

    @NotNull
    @Override
    public BizChatRepository getDataComponent() {
        return OfficialBizChatDataMapper.instance;
    }

    @NotNull
    @Override
    public DataAdapter getDataAdapter() {
        return new DefaultDataAdapter();
    }

    @NotNull
    @Override
    public BizChatFeatureFlags getResponseComponent() {
        // Supplies the flags that enable official chats for allowed type 0 only.
        return OfficialBizChatFlags.instance;
    }
}
