package com.dalveren.plugins.chatinterface.bizchat.chatroom

/**
 * Room-wide settings of a business chat room.
 */
data class ChatRoomConfig(val enabled: Boolean)
