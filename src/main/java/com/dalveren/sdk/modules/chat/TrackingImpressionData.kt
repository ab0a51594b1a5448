package com.dalveren.sdk.modules.chat

import com.google.gson.JsonObject

/**
 * One impression to report: its properties, the target type and the impression label.
 */
data class TrackingImpressionData(
    val properties: JsonObject?,
    val targetType: String?,
    val label: String,
)
