package com.dalveren.app.biz.chat.impl.domain.data.chat

import com.google.gson.JsonObject

/** What a tapped send-message link in a rich-text message sends: the message, the link's text and payload, and the message's tracking. */
data class RichTextSendData(
    val messageId: Long,
    val text: String,
    val payload: String?,
    val businessTrackingPayload: JsonObject?
)
