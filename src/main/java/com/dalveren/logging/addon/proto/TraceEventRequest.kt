package com.dalveren.logging.addon.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * A trace log from a page: tag and level are required, plus a message or attributes.
 */
data class TraceEventRequest(
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("level") val level: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("attributes") val attributes: JsonObject? = null,
)
