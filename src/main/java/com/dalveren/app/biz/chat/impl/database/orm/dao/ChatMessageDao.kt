package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.ixtefen.android.appkit.database.Database

/** The stored messages of the conversations, by message id (table `sp_chat_message`). */
class ChatMessageDao(database: Database) : ChatTableDao(database) {

    val dao = BeanTable<ChatMessage>(
        database,
        "sp_chat_message",
        "CREATE TABLE IF NOT EXISTS `sp_chat_message` (`msgid` BIGINT PRIMARY KEY, `chatid` BIGINT, `type` INTEGER, " +
            "`from_user` BIGINT, `to_user` BIGINT, `content` VARCHAR, `timestamp` INTEGER)",
        "msgid",
        {
            ContentValues().apply {
                put("msgid", it.messageId); put("chatid", it.chatId); put("type", it.type)
                put("from_user", it.fromUserId); put("to_user", it.toUserId); put("content", it.text)
                put("timestamp", it.time)
            }
        },
        {
            ChatMessage().apply {
                messageId = it.getLong(0); chatId = it.getLong(1); type = it.getInt(2); fromUserId = it.getLong(3)
                toUserId = it.getLong(4); text = it.getString(5); time = it.getInt(6); isRemote = true
            }
        }
    )
}
