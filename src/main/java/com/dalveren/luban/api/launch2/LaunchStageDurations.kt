package com.dalveren.luban.api.launch2

/**
 * Each stage is nullable so an unmeasured stage is left out instead of being read as zero.
 */
data class LaunchStageDurations(
    val applicationMs: Long?,
    val postApplicationFirstFrameMs: Long?,
)
