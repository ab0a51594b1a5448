/*
 * Pulls a chatbot card's typed Wire payload out of a chat message, using the class its
 * ChatbotDataSource names; callers get the right type or null.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.data;

import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.squareup.wire.Message;

/** Reads a chatbot card's Wire data off a chat message. */
public final class ChatbotDataUtils {
    private ChatbotDataUtils() {
    }

    /** The message's content when it is of {@code source}'s card type, else null (also for a null message). */
    public static <T extends Message> T getData(ChatbotDataSource<T> source, ChatMessage2 message) {
        if (message == null || !source.getDataClass().isInstance(message.content)) {
            return null;
        }
        // Cannot throw, because the instance check above already passed.
        return source.getDataClass().cast(message.content);
    }
}
