package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class RetryMsgData {
    /**
     * Null when the response omits the text message content.
     */
    @SerializedName("text_msg_content")
    val content: RetryMsgContent? = null
}
