package com.dalveren.luban.api.stacklens

/**
 * Defaults give a 5000 ms window, 10000 ms launchTime and no pages.
 */
data class StackLensExportConfig(
    val trigger: Int = 0,
    val session: Int = 0,
    val window: Long = 5000L,
    val launchTime: Long = 10000L,
    val pages: List<String> = emptyList(),
    val launchDumpConfig: LaunchDumpConfig = LaunchDumpConfig()
)
