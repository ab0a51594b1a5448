package com.dalveren.app.ui.chat

/**
 * A null list and an empty list are distinct states of this config.
 */
data class ChatDREConfig(
        val chatMessage: List<DREConfig>?
)
