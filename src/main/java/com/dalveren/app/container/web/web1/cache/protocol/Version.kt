package com.dalveren.app.container.web.web1.cache.protocol

/**
 * Minimum and maximum versions, kept as strings.
 */
data class Version(
    val maxVersion: String,
    val minVersion: String
)
