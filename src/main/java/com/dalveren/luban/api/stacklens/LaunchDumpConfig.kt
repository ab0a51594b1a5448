package com.dalveren.luban.api.stacklens

/**
 * Both thresholds default to 5000 ms; mode defaults to APP_LAUNCH.
 */
data class LaunchDumpConfig(
    val mode: LaunchDumpMode = LaunchDumpMode.APP_LAUNCH,
    val applicationThresholdMs: Long = 5000L,
    val firstFrameThresholdMs: Long = 5000L
) {
    companion object {
        const val DEFAULT_DELAY_MS = 10000L
    }
}
