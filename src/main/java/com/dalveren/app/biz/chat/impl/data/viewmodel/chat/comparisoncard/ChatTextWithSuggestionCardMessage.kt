package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.ChatMsgFaqBotItemComparison
import com.dalveren.protocol.shop.ChatMsgFaqBotTextWithSuggestionCard
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import org.json.JSONObject

/**
 * Text card with suggestions, shown through the comparison card logic by converting its payload
 * with map().
 */
open class ChatTextWithSuggestionCardMessage(private val cardContent: ChatMsgFaqBotTextWithSuggestionCard)
    : ChatComparisonCardMessage(cardContent.map()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatTextWithSuggestionCardMessage

        // data comes from the base message, so two cards with equal payloads still differ if their
        // data differs.
        if (data != other.data) return false

        return true
    }

    /**
     * Reads meta info from the original card, not from the mapped comparison copy.
     */
    override val metaInfo: ChatbotMetaInfo?
        get() = cardContent.meta_info

    override val timestampPosition: ChatCallbackTypes
        get() = ChatCallbackTypes.Custom

    override fun getTrackingImpressionData(): JsonObject {
        return try {
            // template_id is read from the pass-through JSON; a missing, empty or absent field
            // gives -1.
            val pt = this.parsedBusinessTrackingPayload?.getPassThroughData().takeIf {
                !it.isNullOrEmpty()
            }?.let { JSONObject(it).optInt("template_id", -1) } ?: -1

            super.getTrackingImpressionData().apply {
                addProperty("account_type", "shopee_user")
                addProperty("template", pt)
                addProperty("entry_type", this@ChatTextWithSuggestionCardMessage.metaInfo?.entry_point)
            }
        } catch (ex: Exception) {
            super.getTrackingImpressionData()
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    /**
     * Re-encodes as the original card type so the stored content keeps its own message format.
     */
    override fun updateContent(): (newClickedIndex: Int) -> ByteArray {
        return { newClickedIndex ->
            ChatMsgFaqBotTextWithSuggestionCard.Builder(cardContent)
                .clicked_suggestion_number(newClickedIndex)
                .build()
                .toByteArray()
        }
    }

    @get:Keep
    override val pageSection: String
        get() = BOX_TEXT_PAGE_SECTION

    @get:Keep
    override val targetType: String
        get() = BOX_TEXT_TARGET_TYPE

    override val isCustomTimestampPosition: Boolean
        get() = true

    companion object {
        private const val BOX_TEXT_PAGE_SECTION = "bot_text_shortcut"
        private const val BOX_TEXT_TARGET_TYPE = "bot_text_shortcut"

        // Copies the card fields into the comparison payload used by the base class
        fun ChatMsgFaqBotTextWithSuggestionCard.map() : ChatMsgFaqBotItemComparison {
            return ChatMsgFaqBotItemComparison.Builder()
                .meta_info(meta_info)
                .comparison_summary(comparison_summary)
                .item_details(item_details)
                .suggestions(suggestions)
                .clicked_suggestion_number(clicked_suggestion_number)
                .show_atc_button(show_atc_button)
                .suggestion_title(suggestion_title)
                .build()
        }
    }
}
