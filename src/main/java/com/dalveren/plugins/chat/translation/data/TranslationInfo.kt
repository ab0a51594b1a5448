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
)
