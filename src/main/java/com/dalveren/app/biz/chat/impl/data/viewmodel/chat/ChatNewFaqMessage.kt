package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatMsgNewFaq

/**
 * A shop's FAQ message (type 2001) and the message it was read from.
 */
class ChatNewFaqMessage(val remoteData: ChatMsgNewFaq) : ChatMessage() {
    init {
        type = 2001
    }
}
