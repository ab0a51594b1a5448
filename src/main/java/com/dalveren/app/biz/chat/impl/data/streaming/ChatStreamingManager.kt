/*
 * Contract for tracking streamed bot replies per conversation: it schedules redraws, stores and
 * removes chunks, and turns finished data into chat messages. StreamingUpdateTask relies on
 * getStreamingData returning the same object for as long as a message is current.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.queue.StreamingDataQueue
import com.dalveren.protocol.action.ChatMsg

/**
 * Bot replies that arrive in chunks, kept per conversation until the chat screen has shown them.
 */
interface ChatStreamingManager {
    /**
     * Ids are nullable here, so callers may pass them straight from a message.
     */
    fun scheduleStreamingUpdate(convId: Long?, msgId: Long?)
    fun addOrUpdateStreamingMsg(msg: ChatMsg)
    fun getStreamingData(convId: Long?, msgId: Long?): ChatStreamingData?
    fun updateStreamedIndexes(convId: Long)
    fun removeConversation(convId: Long)
    fun removeStreamingMessage(convId: Long?, msgId: Long?)
    fun removePendingEntry(convId: Long, msgId: Long)
    /**
     * The result is keyed by conversation id, with one ConversationStreamState for each.
     */
    fun getAll(): Map<Long, ConversationStreamState>
    fun getStreamingQueue(convId: Long): StreamingDataQueue<Long, ChatStreamingData>
    /**
     * Takes only a conversation id, with no message id.
     */
    fun getActiveStreamingData(convId: Long?): ChatStreamingData?
    fun toChatMessage(data: ChatStreamingData): ChatMessage?
    fun getPendingMessages(convId: Long): List<ChatMessage>
}
