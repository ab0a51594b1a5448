package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * A route (runtime) event from a page: eventName and runtimeType are required.
 */
data class MonitorEventRequest(
    @SerializedName("eventName") val eventName: String? = null,
    @SerializedName("runtimeType") val runtimeType: String? = null,
    @SerializedName("params") val params: Map<String, String>? = null,
)
