/*
 * Reduces a card title to its plain text; @JvmStatic lets Java call it without INSTANCE.
 */
package com.dalveren.plugins.chat.returnrefund.viewmodel

import com.dalveren.protocol.shop.ChatTextInfo

/** The title line of a return/refund card: the title's text, empty when it has none. */
object CardTitleFormatter {
    @JvmStatic
    fun format(title: ChatTextInfo): String = title.text.orEmpty()
}
