package com.dalveren.plugins.chatinterface.bizchat

/**
 * State of a business chat room as its repository builds it: the business type and id, the other
 * user's id, name and title, the display type, whether the other side is a seller, and whether the
 * room hides orders.
 */
data class ChatRoomState(
    val bizType: Int = 0,
    val bizId: Long = 0L,
    val userId: Long = 0L,
    val name: String? = "",
    val displayType: String? = null,
    val title: String? = "",
    val isSeller: Boolean = false,
    val hideOrder: Boolean = false,
)
