/*
 * Builds the preview prefix from the companion's shared defaultLabel, read again on each call:
 * label text "Sale" gives "Sale " with one trailing space, and no label or empty text gives
 * nothing.
 */
package com.dalveren.app.ui.chat.cell.chatlabel

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage

/** The preview prefix of a default label: the label the chat sets for all messages, none by default. */
class DefaultChatLabelFormatter {
    fun format(): String {
        val text = defaultLabel?.text
        return if (text.isNullOrEmpty()) "" else "$text "
    }

    companion object {
        /** The label all messages of a default label type carry; none until the chat sets one. */
        @JvmStatic
        var defaultLabel: ChatLabel? = null
    }
}
