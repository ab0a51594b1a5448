package com.dalveren.app.ui.chat.cell.chatlabel

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage

/** The preview prefix of a label bound to [message]: the label's text and a space, none without one. */
class BoundChatLabelFormatter(private val message: ChatMessage) {
    fun format(): String {
        // The as? cast makes any non-ChatLabel value act as no label; for example, text "Urgent"
        // formats as "Urgent ".
        val text = (message.chatLabel as? ChatLabel)?.text
        return if (text.isNullOrEmpty()) "" else "$text "
    }
}
