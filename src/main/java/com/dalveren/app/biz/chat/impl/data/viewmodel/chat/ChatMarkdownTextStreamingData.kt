/*
 * Accumulates a streamed markdown reply: each newer chunk's copy replaces the text and the inline
 * components, and rawContent exposes the text as the shown content. The partial handler is made on
 * first use and is bound to this same instance. The content type is fixed at construction and
 * passed into the plain message that parseToChatMessage builds.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.MarkdownPartialHandlerImpl
import com.dalveren.protocol.action.FaqInfo
import com.dalveren.protocol.shop.MarkdownInlineComponent

/**
 * A streamed markdown bot message (content types 2220 and 2234): its text and inline components.
 */
class ChatMarkdownTextStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var text: String,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String,
    val contentType: Int,
    var inlineComponents: List<MarkdownInlineComponent>?
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = text

    /** The final chunk came: its partials all show to the end. */
    val isLastIndex: Boolean get() = isFullMsgReceived

    /** Splits the streamed text into its text and component partials. */
    val streamingPartialHandler: MarkdownPartialHandlerImpl by lazy { MarkdownPartialHandlerImpl().also { it.setData(this) } }

    /**
     * contentType is not copied, and a chunk of another streaming type changes nothing here.
     */
    override fun copyContent(other: ChatStreamingData) {
        if (other !is ChatMarkdownTextStreamingData) return
        text = other.text
        inlineComponents = other.inlineComponents
    }

    /**
     * The result is a plain ChatMessage, so the inline components are not carried into it.
     */
    override fun parseToChatMessage(): ChatMessage = ChatMessage().also {
        it.type = contentType
        it.text = text
    }
}
