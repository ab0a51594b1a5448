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

/**
 * Fallback listener with every feature off: reports itself available but shows no avatar, handles
 * no click, pins nothing and gives empty preview text.
 */
public final class DefaultBizChatImpl implements BizChatListener {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ChatListItem createChatListItem(ChatListItemParams params) {
        // Every field at its default.
        return new ChatListItem();
    }

    @Override
    public boolean canShowAvatar(ImageView view) {
        return false;
    }

    @Override
    public ChatListMenuOptionConfig getMenuOptionConfig() {
        // Returns null for the menu config, so callers must handle a missing config rather than
        // rely on the all-true default.
        return null;
    }

    @Override
    public boolean handleChatItemClick(ChatListItemClick params, Activity context) {
        // False means the click was not handled here and the caller keeps its own handling.
        return false;
    }

    @Override
    public ChatListItemState buildChatItemState(ChatItemData params) {
        // Null state; callers must accept no built state.
        return null;
    }

    @Override
    public boolean isChatItemPinned(ChatItemInfo params) {
        return false;
    }

    @Override
    public ChatListIconTag getIconTagConfig(ChatListIconTagRequest params) {
        // Both fields at their defaults: no preview message, no icon.
        return new ChatListIconTag();
    }

    @Override
    public void onChatItemUpdated(ChatItemInfo params) {
        //no-ops
    }

    @Override
    public CharSequence getPreviewText(final ChatMessageItem chatInfo, final ChatRoomState cachedConversation,
            final ChatPreviewType isReceived) {
        // Empty text rather than null, to keep the not-null contract of the interface.
        return "";
    }
}
