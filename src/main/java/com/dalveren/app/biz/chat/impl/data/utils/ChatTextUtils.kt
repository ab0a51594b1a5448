package com.dalveren.app.biz.chat.impl.data.utils

/**
 * Text helpers of chat messages.
 */
object ChatTextUtils {
    /** The text a message carries for the user's language; none gives "". */
    @JvmStatic
    fun getTranslatedText(text: String?): String = text ?: ""
}
