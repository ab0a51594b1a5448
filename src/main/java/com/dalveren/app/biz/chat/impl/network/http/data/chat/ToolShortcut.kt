package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.biz.chat.impl.network.http.data.chat.banner.ChatGeneralText

/**
 * Gson fills these by reflection and ignores Kotlin nullability, so every field is nullable; any
 * key missing from the JSON arrives as null.
 */
data class ToolShortcut(
    @SerializedName("id") val id: Int?,
    @SerializedName("content") val content: ChatGeneralText?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("app_rl") val appRl: String?,
    @SerializedName("default_msg") val defaultMsg: ChatGeneralText?,
    @SerializedName("controlled_by_be") val controlledByBe: Boolean?
)
