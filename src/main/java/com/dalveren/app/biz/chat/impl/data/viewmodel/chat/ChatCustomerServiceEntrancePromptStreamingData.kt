/*
 * Holds a streamed customer service prompt as it grows. Each newer chunk's copy replaces all five
 * content fields, and the shown content is text, not rawText. parseToChatMessage yields a plain
 * type 19 message that carries only that text.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed prompt to chat with customer service (content type 19): the text shown, the server's guide text, button type, conversation context and order.
 */
class ChatCustomerServiceEntrancePromptStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var text: String,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String,
    var rawText: String,
    var buttonType: Int?,
    var conversationContext: String,
    var orderId: Long?
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = text

    /**
     * A chunk of another streaming type changes nothing here, while a chunk of this type passes
     * its nulls on to the nullable fields.
     */
    override fun copyContent(other: ChatStreamingData) {
        if (other !is ChatCustomerServiceEntrancePromptStreamingData) return
        text = other.text
        rawText = other.rawText
        buttonType = other.buttonType
        conversationContext = other.conversationContext
        orderId = other.orderId
    }

    override fun parseToChatMessage(): ChatMessage = ChatMessage().also {
        it.type = 19
        it.text = text
    }
}
