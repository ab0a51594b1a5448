package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * Both names are nullable and are checked for null and empty before use.
 */
data class LoggingContainerRequest(
    @SerializedName("containerType") val containerType: String?,
    @SerializedName("eventName") val eventName: String?,
    @SerializedName("params") val params: Map<String, String>? = null,
)
