/*
 * Holds a streamed rich text reply: newer chunks replace both the markup flag and the text, and
 * the shown content is the text. parseToChatMessage builds a plain type 2015 message from that
 * text.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed rich text bot message (content type 2015): its text and whether it holds markup.
 */
class ChatRichTextStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var hasRichText: Boolean,
    var text: String,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = text

    override fun copyContent(other: ChatStreamingData) {
        if (other !is ChatRichTextStreamingData) return
        hasRichText = other.hasRichText
        text = other.text
    }

    /**
     * Only the type and the text reach the built message; hasRichText is not carried into it.
     */
    override fun parseToChatMessage(): ChatMessage = ChatMessage().also {
        it.type = 2015
        it.text = text
    }
}
