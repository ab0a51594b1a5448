package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * Each entry pairs one message ID with the tag update to apply to it.
 */
data class UpdatedMsg(
    @SerializedName("msg_id") val msgId: String,
    @SerializedName("msg_tag_update") val msgTagUpdate: MsgTagUpdateOption
)
