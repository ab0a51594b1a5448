package com.dalveren.chat.sdk.ui.chatroom.bizchat;

import com.dalveren.chat.sdk.ui.util.ResourceUtils;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomDataSource;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomUserInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomQuery;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcut;
import com.dalveren.vn.R;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Default implementation of [ChatRoomDataSource] that returns empty/default values.
 */
public final class DefaultBizChatProvider implements ChatRoomDataSource {

    @NotNull
    public static final DefaultBizChatProvider INSTANCE = new DefaultBizChatProvider();

    @NotNull
    @Override
    public ChatRoomConfig getChatRoomConfig() {
        return new ChatRoomConfig(false);
    }

    @Override
    public boolean isChatRoomEnabled() {
        return false;
    }

    @Override
    public Object getMessageShortcuts(
        @NotNull ChatRoomUserInfo userInfo,
        @NotNull ChatRoomQuery query,
        @NotNull Continuation<? super List<? extends MessageShortcut>> continuation
    ) {
        // Returns the list directly instead of suspending, so the continuation is never resumed;
        // callers get an empty shortcut list at once.
        return EmptyList.INSTANCE;
    }

    @NotNull
    @Override
    public ChatRoomAction getChatRoomAction(@NotNull ChatRoomUserInfo userInfo) {
        String userName;
        // A deleted user always gets the deleted label, even when a name is still present.
        if (userInfo.isDeleted) {
            userName = ResourceUtils.getString(R.string.chat_sdk_label_deleted_user);
        } else {
            String name = userInfo.name;
            // Null, empty and whitespace-only names all fall back to the placeholder, so the
            // action never shows a blank name.
            if (name == null || StringsKt.isBlank(name)) {
                userName = ResourceUtils.getString(R.string.chat_sdk_user_name_placeholder);
            } else {
                userName = name;
            }
        }

        // The 30 is the Kotlin defaults bitmask telling the synthetic constructor which trailing
        // arguments fall back to their default values; only the user name is passed explicitly.
        return new ChatRoomAction(userName, null, null, null, null, 30, null);
    }
}
