package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import android.app.Activity;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper;
import com.dalveren.plugins.chatinterface.bizchat.BizChatListener;
import com.dalveren.plugins.chatinterface.bizchat.ChatMessageItem;
import com.dalveren.plugins.chatinterface.bizchat.ChatPreviewType;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTag;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListIconTagRequest;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItem;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemClick;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemParams;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListItemState;
import com.dalveren.plugins.chatinterface.bizchat.chatlist.ChatListMenuOptionConfig;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemData;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatItemInfo;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class OfficialChatListStyle implements BizChatListener {
    @NotNull
    public static final OfficialChatListStyle instance = new OfficialChatListStyle();

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public ChatListItemState buildChatItemState(@NotNull ChatItemData chatItemData) {
        return null;
    }

    @NotNull
    @Override
    public ChatListItem createChatListItem(@NotNull ChatListItemParams itemData) {
        // The badge experiment switches between an icon and a coloured text tag, never both.
        boolean verifiedBadgeEnabled = ChatExperimentHelper.isVerifiedBadgeEnabled();
        String name = "";
        Integer iconTagRes;
        String tagText;
        int tagTextColor;
        int tagBorderColor;
        // either the verified badge icon or the "official" text tag is shown
        if (verifiedBadgeEnabled) {
            iconTagRes = R.drawable.chat_sdk_ic_official_verified;
            tagText = "";
            tagTextColor = 0;
            // With the badge shown, the text tag is empty and its colours are 0.
            tagBorderColor = 0;
        } else {
            tagText = ResourceUtils.getString(R.string.sp_chat_display_name_tag_official);
            tagTextColor = R.color.primary;
            tagBorderColor = R.color.primary;
            iconTagRes = null;
        }
        // A deleted chat always shows the deleted-user label, whatever its stored name; a null
        // name otherwise becomes empty.
        if (itemData.getDeleted()) {
            name = ResourceUtils.getString(R.string.sp_label_deleted_user);
        } else {
            String displayName = itemData.getDisplayName();
            if (displayName != null) {
                name = displayName;
            }
        }
        // Deleted chats get the dimmer black54 name colour.
        int nameColor = itemData.getDeleted() ? R.color.black54 : R.color.black87;
        return new ChatListItem(name, nameColor, tagText, tagTextColor, tagBorderColor, null, iconTagRes);
    }

    @Override
    public boolean canShowAvatar(@NotNull ImageView avatarView) {
        // Returning false means this style never shows an avatar.
        return false;
    }

    @Override
    public ChatListMenuOptionConfig getMenuOptionConfig() {
        return null;
    }

    @Override
    public boolean handleChatItemClick(@NotNull ChatListItemClick clickEvent, @NotNull Activity activity) {
        // Clicks are not handled here, so false leaves them to the default handling.
        return false;
    }

    @Override
    public boolean isChatItemPinned(@NotNull ChatItemInfo update) {
        return false;
    }

    @Override
    public void onChatItemUpdated(@NotNull ChatItemInfo update) {
    }

    @Override
    @NotNull
    public CharSequence getPreviewText(@NotNull ChatMessageItem chatPreviewInput, ChatRoomState chatRoomState, ChatPreviewType options) {
        // Official chats always show an empty preview.
        return "";
    }

    @NotNull
    @Override
    public ChatListIconTag getIconTagConfig(@NotNull ChatListIconTagRequest context) {
        return new ChatListIconTag();
    }
}
