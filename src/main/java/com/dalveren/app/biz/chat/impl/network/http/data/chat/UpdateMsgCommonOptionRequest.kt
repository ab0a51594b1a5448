package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Gson serializes both fields under the snake_case names shown, one request per conversation.
 */
data class UpdateMsgCommonOptionRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("msg") val msg: List<UpdatedMsg>
)
