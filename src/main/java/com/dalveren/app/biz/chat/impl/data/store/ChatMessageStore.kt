/*
 * Holds the user's outgoing messages in memory in a map that is safe to share across threads.
 */
package com.dalveren.app.biz.chat.impl.data.store

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage
import java.util.concurrent.ConcurrentHashMap

/** The messages the user sent, by their message id, kept from before they are sent. */
class ChatMessageStore {
    val messages = ConcurrentHashMap<String, DBChatMessage>()

    fun saveMessage(message: DBChatMessage) {
        // A message with a null id is dropped silently, and a repeated id replaces the earlier
        // message.
        messages[message.messageId ?: return] = message
    }
}
