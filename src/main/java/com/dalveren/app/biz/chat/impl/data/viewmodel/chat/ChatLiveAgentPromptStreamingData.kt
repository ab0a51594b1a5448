/*
 * Holds a streamed live agent prompt. A newer chunk replaces the text, the pass-through data and
 * the agent text together, and the shown content is text. parseToChatMessage yields a plain type
 * 15 message that carries only that text.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A streamed prompt to chat with a live agent (content type 15): the text shown, and the server's text and data passed back on a tap.
 */
class ChatLiveAgentPromptStreamingData(
    oppositeUserId: Long,
    convId: Long,
    messageId: Long,
    seq: Long,
    timeInSec: Int,
    requestId: String,
    var text: String,
    faqInfo: FaqInfo?,
    businessTrackingPayload: String,
    var passThroughData: String?,
    var liveAgentText: String?
) : ChatStreamingData(oppositeUserId, convId, messageId, seq, timeInSec, requestId, faqInfo, businessTrackingPayload) {
    override val rawContent: String get() = text

    /**
     * A chunk of another streaming type is ignored, and a null from a chunk of this type clears
     * the matching nullable field.
     */
    override fun copyContent(other: ChatStreamingData) {
        if (other !is ChatLiveAgentPromptStreamingData) return
        text = other.text
        passThroughData = other.passThroughData
        liveAgentText = other.liveAgentText
    }

    override fun parseToChatMessage(): ChatMessage = ChatMessage().also {
        it.type = 15
        it.text = text
    }
}
