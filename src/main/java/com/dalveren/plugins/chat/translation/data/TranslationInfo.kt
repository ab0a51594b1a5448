/*
 * Holds one chat text's translation data as nullable strings, all null by default, and builds a
 * first instance from a Wire text message.
 */
package com.dalveren.plugins.chat.translation.data

/**
 * Translation of one chat text: the global translation and the translation into the origin
 * (target) language, with their languages and sources.
 */
data class TranslationInfo(
    val translatedText: String? = null,
    val source: String? = null,
    val translatedLanguage: String? = null,
    val sourceLanguage: String? = null,
    val originTranslatedText: String? = null,
    val originSource: String? = null,
    val originTranslatedLanguage: String? = null,
    val originSourceLanguage: String? = null,
    val realTranslatedLanguage: String? = null,
    val originLanguage: String? = null,
) {
    companion object {
        /**
         * The text message's text in [language]: a Wire text message carries its text in one
         * language only, which it does not name, so there is none for a given language.
         */
        @JvmStatic
        fun getTextForLanguage(info: com.dalveren.protocol.shop.ChatTextInfo, language: String): String? = null

        /**
         * The translation of the text message into [language] (the user's, in [region]): its
         * source is the message's text; not translated yet.
         */
        @JvmStatic
        fun buildTranslationInfo(info: com.dalveren.protocol.shop.ChatTextInfo, language: String, region: String?): TranslationInfo? =
            info.text?.let { TranslationInfo(source = it, translatedLanguage = language, originLanguage = region) }
    }
}
