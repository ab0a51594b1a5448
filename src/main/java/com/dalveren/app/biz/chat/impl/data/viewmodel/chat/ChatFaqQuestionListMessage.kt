/*
 * Keeps the received question list as it is and sets type 2003 at construction, so every instance
 * carries it.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatMsgFaqQuestionList

/**
 * A FAQ bot's question list (type 2003) and the message it was read from.
 */
class ChatFaqQuestionListMessage(val remoteData: ChatMsgFaqQuestionList) : ChatMessage() {
    init {
        type = 2003
    }
}
