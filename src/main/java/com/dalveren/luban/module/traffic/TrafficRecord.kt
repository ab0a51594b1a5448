package com.dalveren.luban.module.traffic

import com.google.gson.JsonObject

/**
 * Immutable snapshot of one event; payload holds the structured body.
 */
data class TrafficRecord(
  val eventName: String,
  val timestampMs: Long,
  val commonInfo: String,
  val payload: JsonObject,
  val anomalyType: String? = null,
)
