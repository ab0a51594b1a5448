/*
 * Wraps sp_chat_message in a BeanTable of BizChatMessage: the write lambda puts fields into
 * columns by name and the read lambda takes them back by index. The table appears on first use of
 * dao, not when this DAO is built.
 */
package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage
import com.ixtefen.android.appkit.database.Database

/**
 * The stored messages of the conversations, by message id (table `sp_chat_message`): each as it
 * came, its Wire content in `content`, to be read through the chat's message mapper.
 */
class ChatMessageDao(database: Database) : ChatTableDao(database) {

    /**
     * msgid is the primary key, so storing a message id again replaces the whole row.
     */
    val dao = BeanTable<BizChatMessage>(
        database,
        "sp_chat_message",
        "CREATE TABLE IF NOT EXISTS `sp_chat_message` (`msgid` BIGINT PRIMARY KEY, `chatid` BIGINT, `bizid` INTEGER, " +
            "`type` INTEGER, `from_user` BIGINT, `content` BLOB, `timestamp` INTEGER, `send_status` INTEGER, " +
            "`opt` INTEGER, `scam_option` INTEGER)",
        "msgid",
        {
            ContentValues().apply {
                put("msgid", it.messageId); put("chatid", it.convId); put("bizid", it.bizId); put("type", it.type)
                put("from_user", it.fromUserId); put("content", it.payloadBytes); put("timestamp", it.time)
                put("send_status", it.sendStatus); put("opt", it.opt); put("scam_option", it.scamOption)
            }
        },
        {
            BizChatMessage().apply {
                // Indexes 0 to 9 follow the CREATE column order, since reads select every column;
                // reordering that statement would misread the fields.
                messageId = it.getLong(0); convId = it.getLong(1); bizId = it.getInt(2); type = it.getInt(3)
                fromUserId = it.getLong(4); payloadBytes = it.getBlob(5); time = it.getInt(6)
                sendStatus = it.getInt(7); opt = it.getInt(8); scamOption = it.getInt(9)
            }
        }
    )
}
