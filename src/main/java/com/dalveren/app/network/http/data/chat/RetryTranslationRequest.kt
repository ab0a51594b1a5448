package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Field names match the JSON keys the retry endpoint expects.
 */
class RetryTranslationRequest(@SerializedName("msg_id") val messageId: String, @SerializedName("biz_id") val bizId: Int, @SerializedName("conversation_id") val convId: String)
