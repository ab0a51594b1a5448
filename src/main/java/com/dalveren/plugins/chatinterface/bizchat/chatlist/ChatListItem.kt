package com.dalveren.plugins.chatinterface.bizchat.chatlist

/**
 * How one business chat shows in the chat list: its name and colour, an optional text tag with
 * its text and border colours, an optional avatar and an optional icon tag drawable.
 */
data class ChatListItem(
    val name: String? = null,
    val nameColor: Int = 0,
    val tagText: String? = null,
    val tagTextColor: Int = 0,
    val tagBorderColor: Int = 0,
    val avatarUrl: String? = null,
    val iconTagRes: Int? = null,
)
