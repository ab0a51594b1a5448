/*
 * Mutable chat-list row: only userId is fixed when built; type stays null and the last-message
 * fields stay 0 or null until set.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean

/**
 * A chat with another user as the chat list stores it: that user, the chat's type, its last
 * message's ids and time (seconds).
 */
class DBChat(val userId: Long) {
    var type: Int? = null
    var lastMsgId: Long = 0
    var lastMessageId: String? = null
    var lastMessageTime: Int = 0
}
