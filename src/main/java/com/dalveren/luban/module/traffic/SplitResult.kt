package com.dalveren.luban.module.traffic

/** Split window result plus the missing-reason mapping. */
data class SplitResult(
  val values: Map<String, Long> = emptyMap(),
  val missing: Map<String, String> = TrafficWindow.splitMetricKeys.associateWith { "NOT_QUERIED" },
  val status: String = "NOT_QUERIED",
  val durationMs: Long = 0L,
  val count: Int = 0,
  val successCount: Int = 0,
  val source: String = "NONE",
) {
  companion object
}
