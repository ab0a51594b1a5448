package com.dalveren.app.ui.chat

/**
 * The android block is nullable, so callers must handle its absence.
 */
data class AppVersion(
        val android: Android?
)
