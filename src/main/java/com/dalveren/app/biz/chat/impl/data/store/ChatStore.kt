/*
 * Holds chats in memory, keyed by the other user's id, for concurrent readers and writers.
 */
package com.dalveren.app.biz.chat.impl.data.store

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChat
import java.util.concurrent.ConcurrentHashMap

/**
 * The chats by the other user's id. The chat list that would fill it is not in the tree, so a chat
 * is there only once updated.
 */
class ChatStore {
    private val chats = ConcurrentHashMap<Long, DBChat>()

    /**
     * Returns null when no chat has been stored for that user.
     */
    fun getChat(userId: Long): DBChat? = chats[userId]

    fun updateChat(chat: DBChat) {
        // A later chat for the same user replaces the earlier one.
        chats[chat.userId] = chat
    }
}
