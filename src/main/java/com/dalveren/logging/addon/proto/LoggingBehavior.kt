package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so missing JSON keys stay null. Used by both
 * LoggingCustomEventRequest and LoggingBehaviorRequest.
 */
data class LoggingBehavior(
    @SerializedName("targetName") val targetName: String? = null,
    @SerializedName("bizType") val bizType: String? = null,
    @SerializedName("viewId") val viewId: String? = null,
    @SerializedName("fromPageId") val fromPageId: String? = null,
    @SerializedName("pageId") val pageId: String? = null,
    @SerializedName("pageStayTime") val pageStayTime: Long? = null,
    @SerializedName("extra") val extra: Map<String, String>? = null,
)
