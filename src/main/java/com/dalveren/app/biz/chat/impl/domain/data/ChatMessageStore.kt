/*
 * Keeps one process-wide message cache in a ConcurrentHashMap, so it can be written from several
 * threads.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Messages kept in memory by generated id, so that the chat screen shows them before they are
 * stored.
 */
class ChatMessageStore {
    val messages = ConcurrentHashMap<String, ChatMessage>()

    companion object {
        @JvmStatic
        val instance = ChatMessageStore()

        @JvmStatic
        fun cache(message: ChatMessage) {
            // A message whose generatedId is null is not cached; a later message with the same id
            // replaces the earlier one.
            instance.messages[message.generatedId ?: return] = message
        }
    }
}
