/*
 * Maps one stored message onto a new ChatMessage, copying fields one to one except isRemote, which
 * is derived.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBChatMessage
import com.dalveren.plugins.chatinterface.chatparams.ChatParams

/** Makes the chat screen's message of a stored one. */
object ChatMessageConverter {

    /**
     * Its type, sender and receiver, time and ids; a message from the user's own shop, or the user's
     * own, is not remote.
     */
    @JvmStatic
    fun toChatMessage(message: DBChatMessage, isMyShop: Boolean, chatParams: ChatParams): ChatMessage =
        ChatMessage().apply {
            type = message.contentType
            fromUserId = message.fromId
            toUserId = message.toId
            time = message.createdTime
            generatedId = message.clientMsgId
            requestId = message.messageId
            // Remote only when the chat is not the user's own shop and the send state is 0. With
            // isMyShop false, state 0 gives true and state 1 gives false; isMyShop true always
            // gives false.
            isRemote = !isMyShop && message._sendState == 0
        }
}
