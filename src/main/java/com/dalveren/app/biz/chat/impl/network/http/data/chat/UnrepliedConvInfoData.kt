package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * nextTimestamp is a string while versionTS is a Long; they follow the JSON types and are not
 * interchangeable.
 */
data class UnrepliedConvInfoData(
    @SerializedName("convs")
    val convs: List<Conversation>?,
    @SerializedName("next_timestamp")
    val nextTimestamp: String?,
    @SerializedName("has_more")
    val hasMore: Boolean?,
    @SerializedName("version_ts")
    val versionTS: Long?
)
