package com.dalveren.app.biz.chat.impl.domain.interactor.newi.bizchat.ai;

import com.dalveren.app.biz.chat.impl.di.ChatComponent2;
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.bizchat.BizChatRepository;
import com.dalveren.plugins.chatinterface.bizchat.ChatRoomState;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatParamsData;
import com.dalveren.plugins.chatinterface.bizchat.data.ChatRoomStateRequest;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfo;
import com.dalveren.plugins.chatinterface.bizchat.data.ConversationInfoRequest;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatResponseUser;
import com.dalveren.plugins.chatinterface.bizchat.response.ChatRoomStateResponse;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AiBizChatResolver implements BizChatRepository {
    @NotNull
    public static final AiBizChatResolver instance = new AiBizChatResolver();

    @Override
    public ConversationInfo getConversationInfo(@NotNull String conversationData) {
        return null;
    }

    @Override
    public ConversationInfo getConversationInfoByRequest(@NotNull ConversationInfoRequest request) {
        return null;
    }

    @Override
    public ChatRoomState getChatRoomState(@NotNull ChatRoomStateRequest request) {
        return null;
    }

    @NotNull
    @Override
    public ChatParamsData getChatParamsData(@NotNull ChatParams chatParams) {
        // Seller chats and the fallback both get the seller and AI assistant participant roles;
        // only an empty chat gets an empty list.
        if (chatParams.isSellerChat()) {
            return new ChatParamsData(CollectionsKt.listOf(new String[]{"seller_user", "ai_assistant_user"}), null);
        }
        if (chatParams.isEmptyChat()) {
            // An empty chat gets no participant roles, so it must be checked before falling
            // through to the default.
            return new ChatParamsData(CollectionsKt.emptyList(), null);
        }
        return getDefaultData();
    }

    @NotNull
    @Override
    public ChatParamsData getDefaultData() {
        return new ChatParamsData(CollectionsKt.listOf(new String[]{"seller_user", "ai_assistant_user"}), null);
    }

    @NotNull
    @Override
    public ChatRoomState getChatRoomStateFromResponse(@NotNull ChatRoomStateResponse response) {
        UserInfo userInfo = ((ChatComponent2) ChatComponentHolder.chatComponent).userInfo();
        // With no signed-in user the id is 0, so every participant with an id other than 0 counts
        // as the other party.
        long currentUserId = userInfo != null ? userInfo.getUserId() : 0L;
        List<ChatResponseUser> users = response.getUsers();
        if (users != null) {
            // the first participant who is not the current user
            for (ChatResponseUser user : users) {
                Long userId = user.getUserId();
                // A participant with a null id is never taken for the current user and is chosen.
                if (userId == null || userId.longValue() != currentUserId) {
                    if (user != null) {
                        long j = 0L;
                        // Missing name or title become empty strings, a missing seller flag
                        // becomes false, and a missing id becomes 0.
                        return new ChatRoomState(0, 0L, user.getUserId() != null ? user.getUserId().longValue() : j, user.getName() != null ? user.getName() : "", null, user.getTitle() != null ? user.getTitle() : "", user.isSeller() != null ? user.isSeller().booleanValue() : false, false);
                    }
                    break;
                }
            }
            // Reached only when no participant matched, so a non-null list holding only the
            // current user throws here.
            if (users.isEmpty() || users.stream().noneMatch(user -> user.getUserId() == null || user.getUserId().longValue() != currentUserId)) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
        }
        // A null user list gives a room state built entirely from defaults rather than an
        // exception.
        return new ChatRoomState();
    }
}
