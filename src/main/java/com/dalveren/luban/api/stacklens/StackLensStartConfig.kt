package com.dalveren.luban.api.stacklens

/**
 * All fields have defaults, so StackLensStartConfig() is a usable configuration: async 1, no start
 * delay, empty prefix list.
 */
data class StackLensStartConfig(
    val async: Int = 1,
    val startDelayMs: Long = 0,
    val threadPrefix: List<String> = emptyList(),
)
