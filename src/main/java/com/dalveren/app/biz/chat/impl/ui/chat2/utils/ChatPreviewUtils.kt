package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText

/** Chat preview texts. */
object ChatPreviewUtils {
    /** The general text as plain text: its text, "" when it has none. */
    @JvmStatic
    fun toPlainText(generalText: ChatGeneralText?): String = generalText?.text.orEmpty()
}
