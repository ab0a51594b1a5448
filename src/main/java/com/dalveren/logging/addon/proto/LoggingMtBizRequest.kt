package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * bizType and eventName must be non-empty. data and extra are passed through as they are.
 */
data class LoggingMtBizRequest(
    @SerializedName("bizType") val bizType: String?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("data") val data: String?,
    @SerializedName("extra") val extra: Map<String, String>? = null,
)
