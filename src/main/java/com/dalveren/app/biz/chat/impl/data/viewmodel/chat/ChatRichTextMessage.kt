package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatRichTextInfo

/** A rich text message (type 2015): its Wire rich text, whose text it shows. */
class ChatRichTextMessage(val richTextInfo: ChatRichTextInfo) : ChatMessage() {
    init {
        text = richTextInfo.text
    }
}
