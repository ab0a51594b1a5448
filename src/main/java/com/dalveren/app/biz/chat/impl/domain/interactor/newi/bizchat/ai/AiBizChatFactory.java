package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai;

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
 * Bundles the AI chat parts behind the shared interface; the chat-room component, chat-room
 * adapter and response component are always null, so callers must handle a missing room setup for
 * this type.
 */
public final class AiBizChatFactory implements BizChatComponents {
    @NotNull
    public static final AiBizChatFactory instance = new AiBizChatFactory();

    @NotNull
    @Override
    public ChatListComponent getChatListComponent() {
        // A new list component and data adapter are built on every call, while the listener and
        // repository are shared singletons.
        return new DefaultChatListComponent();
    }

    @NotNull
    @Override
    public BizChatListener getChatListAdapter() {
        return AiChatListener.instance;
    }

    @Override
    public ChatRoomComponent getChatRoomComponent() {
        // Null means this chat type supplies no custom chat-room component.
        return null;
    }

    @Override
    public ChatRoomDataSource getChatRoomAdapter() {
        return null;
    }

    @NotNull
    @Override
    public BizChatRepository getDataComponent() {
        return AiBizChatResolver.instance;
    }

    @NotNull
    @Override
    public DataAdapter getDataAdapter() {
        return new DefaultDataAdapter();
    }

    @Override
    public BizChatFeatureFlags getResponseComponent() {
        return null;
    }
}
