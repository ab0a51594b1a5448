package com.dalveren.plugins.chatinterface.bizchat.chatlist

/**
 * The icon tag of a business chat's list entry: the preview message beside it and whether the
 * icon shows.
 */
data class ChatListIconTag(
    val previewMessage: String? = null,
    val shouldShowIcon: Boolean = false,
)
