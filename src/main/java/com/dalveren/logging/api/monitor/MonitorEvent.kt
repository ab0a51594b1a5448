package com.dalveren.logging.api.monitor

import com.dalveren.logging.model.LogBatchOuterClass
import com.google.gson.JsonObject

/**
 * A metric event handed to [MonitorReporter.report]: its log category (monitor type, e.g.
 * "memory"), sub category, schema version ([source]), time, common info, attributes and event name.
 */
data class MonitorEvent(
    val logCategory: String,
    val subCategory: String,
    val source: Int,
    val timestampInMillis: Long,
    val commonInfo: LogBatchOuterClass.CommonInfo?,
    val content: JsonObject,
    val eventName: String?,
)
