/*
 * Carries the text of a streamed plain bot reply: copyContent replaces the held text with each
 * update's text, rawContent exposes it, and parseToChatMessage turns it into a type 0 ChatMessage.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed plain text bot message (content type 0).
 */
class ChatTextStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var text: String,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = text

    override fun copyContent(other: ChatStreamingData) {
        // An update of any other subclass is ignored, so the text stays as it was.
        if (other is ChatTextStreamingData) text = other.text
    }

    override fun parseToChatMessage(): ChatMessage = ChatMessage().also {
        it.type = 0
        it.text = text
    }
}
