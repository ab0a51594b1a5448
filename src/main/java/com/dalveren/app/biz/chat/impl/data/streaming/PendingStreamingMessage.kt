package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData

/**
 * A streamed message taken off the screen's queue, kept from the given time until the history has
 * it, with the chat message built from it once.
 */
class PendingStreamingMessage(
    val addedAtMillis: Long,
    val streamingData: ChatStreamingData,
    var cachedMessage: ChatMessage? = null
)
