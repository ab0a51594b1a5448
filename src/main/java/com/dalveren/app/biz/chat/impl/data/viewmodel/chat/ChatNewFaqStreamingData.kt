/*
 * Streams a shop FAQ message by swapping whole message objects. A newer chunk's copy takes that
 * chunk's message reference, and the shown content is the opening text, empty when it is null.
 * parseToChatMessage returns that same message, not a copy of it.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed FAQ message of a shop (content type 2001); it shows its opening text.
 */
class ChatNewFaqStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var message: ChatNewFaqMessage,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = message.remoteData.opening ?: ""

    override fun copyContent(other: ChatStreamingData) {
        if (other is ChatNewFaqStreamingData) message = other.message
    }

    override fun parseToChatMessage(): ChatMessage = message
}
