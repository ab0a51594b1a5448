/*
 * Links an outgoing message to the message it quotes by copying that message's id.
 */
package com.dalveren.app.biz.chat.impl.ui.subaccount.domain.chatroom.helper

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage

/** Sets up a message the user sends from the chat room: the message it quotes, if any. */
class SubAccountChatHelper {

    fun apply(message: DBChatMessage, quoteMessage: DBChatMessage?) {
        // A null quote clears any quoteMessageId already set on the message.
        message.quoteMessageId = quoteMessage?.messageId
    }
}
