package com.dalveren.luban.module.traffic

import com.google.gson.s

/**
 * Immutable snapshot of one event; payload holds the structured body.
 */
internal data class TrafficRecord(
  val eventName: String,
  val timestampMs: Long,
  val commonInfo: String,
  val payload: s,
  val anomalyType: String? = null,
)
