package com.dalveren.chat.sdk.data.utils

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.chat.sdk.data.proto.shop.ChatTextInfo
import com.dalveren.chat.sdk.data.proto.shop.ChatTextTranslated
import com.dalveren.plugins.chat.translation.data.TranslatedContent
import com.dalveren.plugins.chat.translation.data.TranslationInfo
import com.dalveren.plugins.chat.translation.utils.toTranslationLanguage
import java.util.Locale

object ChatTextTranslator {
    fun withTranslation(translated: ChatTextTranslated?, translatedText: TranslatedContent): ChatTextTranslated {
        return ChatTextTranslated.Builder(translated)
            .source_language(translatedText.sourceLanguage)
            .translated_language(translatedText.translatedLanguage)
            .translated_text(translatedText.translatedText)
            .build()
    }

    fun withTranslations(
        chatText: ChatTextInfo,
        translatedText: TranslatedContent?,
        translatedOtherText: TranslatedContent?,
    ): ChatTextInfo {
        val builder = ChatTextInfo.Builder(chatText)
        if (translatedText != null) {
            // Replaces the global translation, keeping existing fields that the new content does
            // not set.
            builder.translated_text(withTranslation(chatText.translated_text, translatedText))
        }
        if (translatedOtherText != null) {
            // Only entries whose target language matches are updated; when the list is null it is
            // replaced with an empty list.
            builder.other_languages_text(
                chatText.other_languages_text?.map { translated ->
                    if (translated.target_language == translatedOtherText.translatedLanguage) {
                        withTranslation(translated, translatedOtherText)
                    } else {
                        translated
                    }
                } ?: emptyList(),
            )
        }
        return builder.build()
    }

    fun buildTranslation(
        chatText: ChatTextInfo,
        languageKey: String,
        localeLang: String,
    ): TranslationInfo? {
        // Whatever was built before a failure is still returned
        var translateInfo: TranslationInfo? = null
        try {
            val globalText = chatText.translated_text
            val targetLanguage = toTranslationLanguage(localeLang)
            val target = if (targetLanguage != null) {
                val otherTexts = chatText.other_languages_text ?: emptyList()
                if (otherTexts.isNotEmpty()) {
                    // When other-language texts exist, only an exact target-language match is
                    // used, and the global translation is ignored even if nothing matches.
                    otherTexts.firstOrNull { it.target_language == targetLanguage }
                } else {
                    // With no other-language texts, a global translation whose source language is
                    // the target yields the untranslated text as the origin entry.
                    globalText
                        ?.takeIf { it.source_language == targetLanguage }
                        ?.let {
                            ChatTextTranslated.Builder()
                                .translated_text(chatText.text)
                                .target_language(targetLanguage)
                                .build()
                        }
                }
            } else {
                null
            }
            // The locale key "in" is matched as "id"; every other key is used unchanged.
            val preferredLang = when (languageKey) {
                "in" -> "id"
                else -> languageKey
            }
            // Empty string, not null, when no other-language text matches the preferred language.
            val inMessageTranslated =
                chatText.other_languages_text?.firstOrNull { it.translated_language == preferredLang }
                    ?.translated_text
                    ?: ""
            translateInfo = globalText?.let {
                TranslationInfo(
                    translatedText = it.translated_text,
                    source = it.source.replaceFirstChar { c ->
                        if (c.isLowerCase()) c.titlecase(Locale.ENGLISH) else c.toString()
                    },
                    translatedLanguage = it.translated_language,
                    sourceLanguage = it.source_language ?: "",
                    originLanguage = targetLanguage,
                    realTranslatedLanguage = inMessageTranslated,
                )
            }
            target?.let {
                val current = translateInfo
                // Global translation fields are carried over from the earlier result, which may be
                // null, and the origin fields are added on top.
                translateInfo = TranslationInfo(
                    translatedText = current?.translatedText,
                    source = current?.source,
                    translatedLanguage = current?.translatedLanguage,
                    sourceLanguage = current?.sourceLanguage,
                    originTranslatedText = it.translated_text,
                    originSource = it.source.replaceFirstChar { c ->
                        if (c.isLowerCase()) c.titlecase(Locale.ENGLISH) else c.toString()
                    },
                    originTranslatedLanguage = it.target_language,
                    originSourceLanguage = it.source_language,
                    realTranslatedLanguage = inMessageTranslated,
                    originLanguage = targetLanguage,
                )
            }
        } catch (e: Exception) {
            // Any failure is logged, and whatever was assigned before it is still returned.
            AppLogger.d(e)
        }
        return translateInfo
    }

    fun getTranslatedText(chatText: ChatTextInfo, languageKey: String): String? {
        return runCatching {
            val preferredLang = when (languageKey) {
                "in" -> "id"
                else -> languageKey
            }
            // Failures become null, so callers cannot tell an error apart from having no match.
            chatText.all_languages_text?.firstOrNull { it.translated_language == preferredLang }
                ?.translated_text
        }.getOrNull()
    }
}
