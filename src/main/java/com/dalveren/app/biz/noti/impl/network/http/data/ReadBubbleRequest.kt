package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/** The body that marks a chat invitation bubble read. */
class ReadBubbleRequest(
    @SerializedName("bubble_id") val bubbleId: String,
    @SerializedName("biz_type") val bizType: Int,
)
