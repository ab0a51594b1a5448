package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The body of the chat API's `api/v4/chat/get_updated_message` request: the conversation, and the
 * newest message id the app has stored of it (0: none), so that only newer messages come back.
 */
data class GetUpdatedMessageRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("last_message_id") val lastMessageId: String
)
