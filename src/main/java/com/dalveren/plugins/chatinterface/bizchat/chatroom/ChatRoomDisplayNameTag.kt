package com.dalveren.plugins.chatinterface.bizchat.chatroom

/**
 * A bordered text tag next to the chat room title: text, text size, height, border width and
 * corner radius in pixels, text and border colour resources.
 */
data class ChatRoomDisplayNameTag(
    val text: String?,
    val textSize: Float,
    val height: Int,
    val borderWidth: Float,
    val cornerRadius: Int,
    val textColor: Int,
    val borderColor: Int,
)
