package com.dalveren.luban.api.stacklens

/**
 * Each section defaults to its own no-argument config, so StackLensTraceConfig() needs no
 * arguments.
 */
data class StackLensTraceConfig(
    val engine: StackLensEngineConfig = StackLensEngineConfig(),
    val start: StackLensStartConfig = StackLensStartConfig(),
    val export: StackLensExportConfig = StackLensExportConfig(),
)
