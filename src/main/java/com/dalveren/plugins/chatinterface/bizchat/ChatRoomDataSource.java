package com.dalveren.plugins.chatinterface.bizchat;

import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomRequest;
import com.dalveren.plugins.chatinterface.bizchat.data.ShortcutQuery;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies config, shortcuts and actions for a business chat room.
 */
public interface ChatRoomDataSource {
    @NotNull
    ChatRoomConfig getChatRoomConfig();
    /**
     * Kotlin suspend function seen from Java: the result comes through the continuation, or the
     * call returns the coroutine suspended marker.
     */
    Object getShortcutItems(@NotNull ChatRoomRequest params, @NotNull ShortcutQuery query, @NotNull Continuation<? super List<? extends com.dalveren.plugins.chatinterface.messageshortcut.ShortcutItem>> completion);
    @NotNull
    ChatRoomAction getChatRoomAction(@NotNull ChatRoomRequest params);
    boolean isChatRoomEnabled();
}
