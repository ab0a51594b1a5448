/*
 * Streams a FAQ question list by swapping whole message objects. A newer chunk's copy takes that
 * chunk's message reference, and the shown content is the list's title, empty when it is null.
 * parseToChatMessage returns that same message rather than a new one.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed FAQ question list (content type 2003); it shows its title.
 */
class ChatFaqQuestionListStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var message: ChatFaqQuestionListMessage,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = message.remoteData.title ?: ""

    override fun copyContent(other: ChatStreamingData) {
        if (other is ChatFaqQuestionListStreamingData) message = other.message
    }

    override fun parseToChatMessage(): ChatMessage = message
}
