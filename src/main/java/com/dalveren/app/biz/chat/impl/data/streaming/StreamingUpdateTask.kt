/*
 * Runnable that marks a streamed message for a content redraw and notifies the manager.
 */
package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData

/**
 * Asks the chat screen to redraw a streamed message while it is still in its conversation's queue.
 */
class StreamingUpdateTask(
    private val data: ChatStreamingData,
    private val manager: ChatStreamingManagerImpl,
    private val msgId: Long
) : Runnable {
    override fun run() {
        // This is an identity check, so a removed message or one replaced by a newer data object
        // makes the task do nothing.
        if (manager.getStreamingData(data.convId, msgId) !== data) return
        // The flag is set before the notification, so the redraw it triggers sees the flag.
        data.requestUpdateContent = true
        manager.notifyStreamingDataUpdated()
    }
}
