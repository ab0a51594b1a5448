package com.dalveren.luban.module.traffic

/**
 * Mutable persisted state; schemaVersion starts at 1 and dailyDate starts empty.
 */
data class TrafficSavedState(
  var schemaVersion: Int = 1,
  var checkpoint: TrafficRecord? = null,
  var run: TrafficRecord? = null,
  var pending: MutableList<TrafficRecord> = mutableListOf(),
  var dailyDate: String = "",
  var metricCount: Int = 0,
  var anomalyCount: Int = 0,
  var cooldowns: MutableMap<String, Long> = mutableMapOf(),
)
