/*
 * Bundles the per-conversation maps, the queue and a read-write lock into one holder.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.queue.StreamingDataQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * One conversation's streaming state: the last accepted chunk of each message, the messages being
 * streamed, the ones removed from the screen but still to show, and the lock over them.
 */
class ConversationStreamState {
    /**
     * This class never takes the lock itself; it is exposed for its callers.
     */
    val lock = ReentrantReadWriteLock()
    /**
     * The chunk requests and pending messages are maps that are safe across threads, keyed by Long
     * ids.
     */
    val chunkRequests = ConcurrentHashMap<Long, StreamingChunkRequest>()
    val streamingQueue = StreamingDataQueue<Long, ChatStreamingData>()
    val pendingMessages = ConcurrentHashMap<Long, PendingStreamingMessage>()
}
