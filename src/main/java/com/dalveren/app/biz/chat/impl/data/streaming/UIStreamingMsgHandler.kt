/*
 * Fills a cell's TextView from the streaming data while a message is still streaming.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

import android.widget.TextView
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage

/**
 * Shows a bot message in its cell while it still streams: the part of its text streamed so far,
 * from its conversation's streaming queue.
 */
class UIStreamingMsgHandler(private val streamingManager: ChatStreamingManager) {

    /** True when [message] is still streaming and [textView] got its streamed text; false otherwise. */
    fun handleStreamingMessage(message: ChatMessage, textView: TextView): Boolean {
        // The message's chatId serves as the conversation id for the lookup.
        val data = streamingManager.getStreamingData(message.chatId, message.messageId) ?: return false
        // A message that has finished streaming falls back to the caller's normal rendering.
        if (!data.isStreaming) return false
        val content = data.uiContent
        // The index is clamped so it cannot throw. For example, 50 on 30 characters shows all 30,
        // and -1 shows nothing.
        textView.text = content.subSequence(0, data.streamedIndex.coerceIn(0, content.length))
        return true
    }
}
