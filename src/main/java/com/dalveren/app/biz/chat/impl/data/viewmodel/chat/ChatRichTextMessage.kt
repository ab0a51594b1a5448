/*
 * Wraps a received rich text message. Its text is copied into the base text once, at construction,
 * while richTextInfo reads through to the wrapped message on every access.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.shop.ChatRichTextInfo
import com.dalveren.protocol.shop.RichTextInfo

/** A rich text message (type 2015): its Wire rich text, whose text it shows and whose links it opens. */
class ChatRichTextMessage(val chatRichTextInfo: ChatRichTextInfo) : ChatMessage() {
    val richTextInfo: RichTextInfo? get() = chatRichTextInfo.rich_text_info

    /** Whether the message's links were censored by the link whitelist. */
    var isWhitelistCensored = false

    init {
        text = chatRichTextInfo.text
    }
}
