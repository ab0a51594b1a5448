package com.dalveren.plugins.chatinterface.bizchat.chatroom

/**
 * Header of a business chat room: the title, an optional subtitle, the tag text and the
 * optional name tag and icon tag beside the title.
 */
data class ChatRoomAction(
    val title: String? = null,
    val subtitle: String? = null,
    val tagText: String? = null,
    val displayNameTag: ChatRoomDisplayNameTag? = null,
    val iconTagConfig: BizChatRoomIconTagConfig? = null,
)
