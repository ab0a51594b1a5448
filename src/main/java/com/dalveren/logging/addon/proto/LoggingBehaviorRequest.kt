package com.dalveren.logging.addon.proto

import com.google.gson.annotations.SerializedName

/**
 * behaviorId chooses which track method allowSource calls.
 */
data class LoggingBehaviorRequest (
    @SerializedName("behaviorId") val behaviorId: String? = null,
    @SerializedName("behavior") val behavior: LoggingBehavior? = null,
)
