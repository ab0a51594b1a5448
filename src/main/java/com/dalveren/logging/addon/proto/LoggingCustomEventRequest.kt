package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * Only eventName is required by allowEvent. behavior may be absent.
 */
data class LoggingCustomEventRequest (
    @SerializedName("eventName") val eventName: String? = null,
    @SerializedName("behavior") val behavior: LoggingBehavior? = null,
)
