package com.dalveren.app.ui.chat

/**
 * Both fields are nullable, so a missing block or a missing value arrives as null rather than a
 * default.
 */
data class Android(
        val blacklist: List<Any>?,
        val minVersion: Int?
)
