package com.dalveren.fzlogger

import com.google.gson.annotations.SerializedName

/**
 * Field names are fixed by the SerializedName values, so renaming the properties does not change
 * the JSON keys.
 */
data class FZLoggerItemData(
    @SerializedName("content") val content: String,
    @SerializedName("title") val title: String,
    @SerializedName("createdAt") val createdAt: Long
)
