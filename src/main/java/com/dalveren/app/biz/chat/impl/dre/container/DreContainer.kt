/*
 * Holds a process-wide, thread-safe map from message id to DRE message.
 */
package com.dalveren.app.biz.chat.impl.dre.container

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatDREMessage

/**
 * The DRE messages the chat has built, by message id, for the DRE renderer to draw; a wrapper keeps
 * its natively parsed message ([ChatDREMessage.localBizMsg]).
 */
object DreContainer {
    private val attached = java.util.concurrent.ConcurrentHashMap<Long, ChatDREMessage>()

    /** Keeps [message] for the renderer when it is a DRE message. */
    @JvmStatic
    fun attach(message: ChatMessage) {
        // Any other message type is ignored; a later DRE message with the same id replaces the
        // earlier one.
        if (message is ChatDREMessage) attached[message.messageId] = message
    }
}
