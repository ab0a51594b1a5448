package com.dalveren.app.biz.chat.impl.data.utils

/**
 * Text helpers of chat messages.
 */
object ChatTextUtils {
    /** The text a message carries for the user's language; none gives "". */
    @JvmStatic
    fun getTranslatedText(text: String?): String = text ?: ""

    /** The feedback thumb of a bot reply (ChatFeedBackThumb's value), or null for a message without one. */
    @JvmStatic
    fun getFeedbackThumb(message: com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage): Int? = message.feedbackThumb

    /** Whether the message may take feedback: a bot reply of a FAQ session. */
    @JvmStatic
    fun isFeedbackSupported(message: com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage): Boolean =
        message.faqInfo != null

    /** Whether the message is left out of feedback: the FAQ menus, whose picks are the answer. */
    @JvmStatic
    fun isExcluded(message: com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage): Boolean =
        message is com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage ||
            message is com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage

    /** The language of the app's chosen locale. */
    @JvmStatic
    fun getCurrentLanguage(): String = com.dalveren.app.infra.storage.LocaleStorage.getInstance().locale.language
}
