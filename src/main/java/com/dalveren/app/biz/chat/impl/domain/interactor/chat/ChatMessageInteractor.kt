package com.dalveren.app.biz.chat.impl.domain.interactor.chat

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatMessageDao
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager

/** A conversation's messages in the chat database (the chat's ChatMessageDao), oldest first. */
class ChatMessageInteractor(private val daoManager: DaoManager) {

    private val dao get() = (daoManager.getDao("CHAT_MESSAGE_DAO") as ChatMessageDao).dao

    fun getMessages(conversationId: Long): List<ChatMessage> =
        dao.queryWhere("chatid", conversationId, "timestamp, msgid")

    fun saveMessages(messages: List<ChatMessage>) {
        messages.forEach { dao.createOrUpdate(it) }
    }
}
