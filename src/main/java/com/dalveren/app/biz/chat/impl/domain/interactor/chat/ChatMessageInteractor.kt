/*
 * Reads and writes one conversation's messages through the chat database's message DAO, which it
 * looks up from DaoManager on every access.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatMessageDao
import com.dalveren.app.biz.chat.impl.domain.data.bizchat.ChatMessageMapper
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage

/**
 * A conversation's messages in the chat database (the chat's ChatMessageDao), oldest first (by
 * time, then id), each made into the message the chat shows by [ChatMessageMapper].
 */
class ChatMessageInteractor(private val daoManager: DaoManager) {

    /**
     * A getter, not a field: each use asks DaoManager again, and the cast throws if another type
     * is registered under this key.
     */
    private val dao get() = (daoManager.getDao("CHAT_MESSAGE_DAO") as ChatMessageDao).dao

    /**
     * Rows are filtered by chatid and ordered by timestamp, then by msgid for equal times; an
     * unknown conversation gives an empty list.
     */
    fun getMessages(conversationId: Long): List<ChatMessage> =
        dao.queryWhere("chatid", conversationId, "timestamp, msgid").map { ChatMessageMapper.buildChatMessage(it) }

    fun saveMessages(messages: List<BizChatMessage>) {
        messages.forEach { dao.createOrUpdate(it) }
    }
}
