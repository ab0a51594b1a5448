package com.dalveren.plugins.chatinterface.bizchat;

import android.app.Activity;
import android.widget.ImageView;

import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTag;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTagRequest;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemClick;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemParams;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemState;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListMenuOptionConfig;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemData;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks a business chat type implements to shape its chat list items and previews.
 */
public interface BizChatListener {
    boolean isAvailable();
    @NotNull
    ChatListItem createChatListItem(@NotNull ChatListItemParams params);
    boolean canShowAvatar(@NotNull ImageView view);
    ChatListMenuOptionConfig getMenuOptionConfig();
    boolean handleChatItemClick(@NotNull ChatListItemClick params, @NotNull Activity context);
    ChatListItemState buildChatItemState(@NotNull ChatItemData params);
    boolean isChatItemPinned(@NotNull ChatItemInfo params);
    @NotNull ChatListIconTag getIconTagConfig(@NotNull ChatListIconTagRequest params);
    void onChatItemUpdated(@NotNull ChatItemInfo params);
    /**
     * The cached conversation and preview type carry no not-null mark, so implementations must
     * accept null for them.
     */
    @NotNull CharSequence getPreviewText(@NotNull ChatMessageItem chatInfo, final ChatRoomState cachedConversation, ChatPreviewType isReceived);
}
