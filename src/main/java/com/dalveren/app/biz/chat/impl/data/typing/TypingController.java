package com.dalveren.app.biz.chat.impl.data.typing;

import com.google.gson.JsonObject;
import com.dalveren.app.biz.chat.api.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.biz.chat.impl.network.processors.notification.chatnoti.TypingNotification;
import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.protocol.action.ChatMsg;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typing indicator contract for chat lists and the chat box; addTypingMessage expects a
 * newest-first list.
 */
public interface TypingController {
    @NotNull
    TypingMode getTypingMode();

    boolean isTyping(ChatItem2 chatItem, @NotNull ChatParams chatParams);

    String getTypingScenario(ChatItem2 chatItem, @NotNull ChatParams chatParams);

    JsonObject buildTypingAttributes(ChatItem2 chatItem, @NotNull ChatParams chatParams);

    void addTypingMessage(long chatId, @NotNull List<ChatMessage> messages);

    int indexOfTypingMessage(@NotNull List<? extends ChatMessage> messages);

    void onMessageReceived(@NotNull ChatMsg chatMsg);

    /**
     * Returns false when the id was already present.
     */
    boolean addTypingConversation(long convoId);

    void startTimeTyping(@NotNull ChatMessage chatMessage,
                         @NotNull TypingState typingState,
                         boolean showInChatBox);

    /**
     * The first argument is passed as the notification's second field.
     */
    void startTypingNow(long conversationId, long fromUserId);

    void startTypingDelayed(long conversationId, long fromUserId);

    /**
     * Hides and posts a hide event only while typing handling is active.
     */
    void hideTyping(long userId, long convoId);

    /**
     * Replaces any existing entry for the same user or conversation and restarts its timeout.
     */
    void scheduleTyping(@NotNull TypingNotification typingRequest, boolean showInChatBox);

    void sortMessages(@NotNull List<ChatMessage> messages);

    void addInteractorListener(@NotNull ChatInteractor.Listener listener);
}
