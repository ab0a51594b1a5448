package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.official;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.ixtefen.android.appkit.tools.ScreenUtils;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper;
import com.dalveren.app.biz.chat.impl.data.utils.ChatTextUtils;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatShortcutsData;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.domain.interactor.base.ChatQueryInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatShortcutsQuery;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomDataSource;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.BizChatRoomIconTagConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomAction;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomConfig;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomDisplayNameTag;
import com.dalveren.plugins.chatinterface.bizchat.chatroom.ChatRoomParams;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatShortcutsParams;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcut;
import com.dalveren.plugins.chatinterface.messageshortcut.MessageShortcutItem;
import com.dalveren.plugins.chatinterface.officialchat.OfficialChatInfo;
import com.dalveren.plugins.chatinterface.officialchat.OfficialConversationInfo;
import com.dalveren.vn.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.i0;
import kotlin.collections.k0;
import kotlin.collections.z;
import kotlin.coroutines.Continuation;
import kotlin.text.d0;

import org.jetbrains.annotations.NotNull;

public final class OfficialChatRoomProvider implements ChatRoomDataSource {
    @NotNull
    public static final OfficialChatRoomProvider instance = new OfficialChatRoomProvider();

    @NotNull
    @Override
    public ChatRoomConfig getChatRoomConfig() {
        return new ChatRoomConfig(false);
    }

    @Override
    public Object getChatRoomShortcuts(@NotNull ChatRoomParams chatRoomParams, @NotNull ChatShortcutsParams shortcutParams, @NotNull Continuation<? super List<? extends MessageShortcutItem>> continuation) {
        boolean shortcutEnabled;
        // The query runs synchronously on the calling thread; the continuation is never suspended.
        ChatQueryInteractor shortcutsInteractor = ((ChatComponent2) ChatComponentHolder.chatComponent).getShortcutsInteractor();
        ChatShortcutsQuery.Request request = new ChatShortcutsQuery.Request(chatRoomParams.conversationId, chatRoomParams.chatType, shortcutParams);
        ChatQueryInteractor.ChatQueryResult chatQueryResult = new ChatQueryInteractor.ChatQueryResult<>(null);
        shortcutsInteractor.query(request, chatQueryResult);
        // Only the first result is used; an empty result means shortcuts are off.
        ChatShortcutsData chatShortcutsData = (ChatShortcutsData) i0.k0(chatQueryResult.result);
        if (chatShortcutsData != null) {
            shortcutEnabled = chatShortcutsData.isShortcutEnabled();
        } else {
            shortcutEnabled = false;
        }
        // An off flag or null shortcut list both give an empty list, not null.
        if (!shortcutEnabled) {
            return k0.a;
        }
        List<MessageShortcut> shortcuts = chatShortcutsData.getShortcuts();
        if (shortcuts == null) {
            return k0.a;
        }
        // Each shortcut is wrapped as one entry, keeping the original order.
        ArrayList arrayList = new ArrayList(z.s(shortcuts, 10));
        for (MessageShortcut messageShortcut : shortcuts) {
            arrayList.add(new MessageShortcutItem.ShortcutEntry(messageShortcut));
        }
        return arrayList;
    }

    @NotNull
    @Override
    public ChatRoomAction getChatRoomAction(@NotNull ChatRoomParams chatRoomParams) {
        OfficialChatInfo chatInfo;
        ChatRoomDisplayNameTag chatRoomDisplayNameTag = null;
        OfficialConversationInfo officialConversationInfo = null;
        ConversationInfo conversationInfo = chatRoomParams.conversationInfo;
        if (conversationInfo instanceof OfficialConversationInfo) {
            officialConversationInfo = (OfficialConversationInfo) conversationInfo;
        }
        String str;
        // The tag text falls back to the default official-account string when the info is not
        // official, has no chat info, or has no tag for the current language.
        if (officialConversationInfo == null || (chatInfo = officialConversationInfo.chatInfo) == null || (str = chatInfo.getTagText(ChatTextUtils.getCurrentLanguage())) == null) {
            str = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
        }
        boolean verifiedBadgeEnabled = ChatExperimentHelper.isVerifiedBadgeEnabled();
        BizChatRoomIconTagConfig iconTagConfig;
        if (verifiedBadgeEnabled) {
            iconTagConfig = new BizChatRoomIconTagConfig(R.drawable.chat_sdk_ic_official_verified);
        } else {
            iconTagConfig = null;
        }
        // without the verified badge an "official" text tag is shown next to the name
        if (!verifiedBadgeEnabled) {
            // The text tag is 18dp high with a border of half a density pixel, for example 1.5px
            // at density 3.
            chatRoomDisplayNameTag = new ChatRoomDisplayNameTag(ResourceUtils.getString(R.string.sp_chat_display_name_tag_official), ResourceUtils.getDimension(R.dimen.shp_typography_token_small_text_size), ScreenUtils.INSTANCE.dpToPx(18), ScreenUtils.density * 0.5f, Dimens.cornerRadius, R.color.primary, R.color.primary);
        }
        // Deleted chats show the SDK deleted-user label but keep the same tag and icon.
        if (chatRoomParams.deleted) {
            String i = ResourceUtils.getString(R.string.chat_sdk_label_deleted_user);
            return new ChatRoomAction(i, null, str, chatRoomDisplayNameTag, iconTagConfig, 2, null);
        }
        String str2 = chatRoomParams.displayName;
        // A null or blank display name falls back to the official-account string; the following
        // null branch can never run.
        if (str2 == null || d0.Z(str2)) {
            str2 = ResourceUtils.getString(R.string.sp_chat_text_tag_official_account);
        } else if (str2 == null) {
            str2 = "";
        }
        return new ChatRoomAction(str2, null, str, chatRoomDisplayNameTag, iconTagConfig, 2, null);
    }

    @Override
    public boolean isChatRoomEnabled() {
        return true;
    }
}
