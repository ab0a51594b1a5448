/*
 * Contract for handlers that turn a message into impression events; each builder may return null
 * when the message has nothing to report.
 */
package com.dalveren.sdk.modules.chat

import com.google.gson.JsonObject

/** A handler that reports its messages' impressions as tracking events of the chat and its sender. */
interface ChatImpressionTracker {
    /**
     * The tracking context is not taken here, so this event can depend only on the message.
     */
    fun buildImpressionParams(chatMessage: ChatMessage2): TrackingEvent?

    fun buildExtraTracking(chatMessage: ChatMessage2, context: ChatTrackingContext): TrackingEvent?

    /** One impression event: the chat, the sender, the usage id and the event's value. */
    data class TrackingEvent(val chatId: Long, val senderId: Long, val usageId: Int, val eventValue: JsonObject)
}
