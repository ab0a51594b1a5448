/*
 * Gson fills data.messages from the answer. Both stay null when the answer omits them.
 */
package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer of the chat API's `api/v4/chat/get_updated_message` (ChatApi): the conversation's
 * messages newer than the one asked from.
 */
class GetUpdatedMessageResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("messages")
        var messages: List<Message>? = null
    }

    /** One message: its ids, sender and receiver, type, text and time (seconds). */
    class Message {
        /**
         * The ids here are Longs, while the request sends its ids as strings, so a caller converts
         * between the two. A numeric field the answer omits stays 0.
         */
        @SerializedName("message_id")
        var messageId: Long = 0
        @SerializedName("conversation_id")
        var conversationId: Long = 0
        @SerializedName("from_id")
        var fromId: Long = 0
        @SerializedName("to_id")
        var toId: Long = 0
        @SerializedName("message_type")
        var messageType: Int = 0
        @SerializedName("text")
        var text: String? = null
        /**
         * An Int holds seconds up to 2,147,483,647, and the value stays 0 when the answer omits
         * it.
         */
        @SerializedName("created_at")
        var createdAt: Int = 0
    }
}
