package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard

import androidx.annotation.Keep
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatBotMessage
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatSuggestionUtils
import com.dalveren.app.infra.utils.DensityUtils
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionItem
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutConfig
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutData
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutProvider
import com.dalveren.plugins.chat.suggestionshortcut.data.TrackingData
import com.dalveren.protocol.shop.ChatMsgFaqBotItemComparison
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import com.dalveren.vn.R

/**
 * Chat bot message that renders an item comparison summary with tappable suggestion shortcuts
 * below it.
 */
@Keep
open class ChatComparisonCardMessage(val comparisonInfo: ChatMsgFaqBotItemComparison) :
    ChatBotMessage(),
    SuggestionShortcutProvider {

    init {
        // A null summary becomes an empty string so the message text is never null.
        setText(comparisonInfo.comparison_summary ?: "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Equality also requires the base message fields to match, not just the comparison
        // payload.
        if (!super.equals(other)) return false

        other as ChatComparisonCardMessage

        if (comparisonInfo != other.comparisonInfo) return false

        return true
    }

    override val conversationID: Long
        get() {
            // A positive pchatId takes priority; convId is used only when pchatId is zero or
            // negative.
            return if (pchatId > 0) pchatId else convId
        }

    override val messageID: Long
        get() {
            return messageId
        }

    override fun getSelectedSuggestion(clickedIndex: Int): SuggestionItem {
        // clickedIndex is 1-based; 0 or negative values clamp to the first suggestion, so index 1
        // and index 0 both select item 0.
        val selectedIndex = (clickedIndex - 1).let { if (it < 0) 0 else it }
        // An out-of-range index or missing suggestion list yields an empty name rather than
        // throwing.
        val name = comparisonInfo.suggestions?.getOrNull(selectedIndex)?.name ?: ""
        val answer = comparisonInfo.suggestions?.getOrNull(selectedIndex)?.answer ?: ""
        return SuggestionItem(name, answer)
    }

    override val metaInfo: ChatbotMetaInfo?
        get() = comparisonInfo.meta_info

    override val passThroughData: String?
        get() {
            return businessTrackingPayload
        }

    override val shortcutConfig: SuggestionShortcutConfig
        get() {
            val padding = DensityUtils.dpToPx(10)
            val space = DensityUtils.dpToPx(6)
            return SuggestionShortcutConfig(
                paddingLeft = padding,
                paddingRight = padding,
                paddingTop = space,
                paddingBottom = space,
                maxLines = 2,
                textColor = R.color.black87,
                backgroundId = R.drawable.rounded_stroke,
                maxRows = 2,
                textTypeface = R.style.RobotoRSmall
            )
        }

    override val shortcutData: SuggestionShortcutData
        get() {
            // If shortcut data is already present, the built-in suggestions are hidden so the two
            // never show together.
            val hasShortcutsData = getShortcutsData() != null
            val title = comparisonInfo.suggestion_title ?: ""
            val shortcuts: List<SuggestionItem> =
                (comparisonInfo.suggestions ?: emptyList()).map {
                    SuggestionItem(it.name ?: "", it.answer ?: "")
                }
            // Suggestions stay visible only until one is clicked
            val shouldShow =
                (comparisonInfo.clicked_suggestion_number ?: 0) == 0 &&
                    !ChatSuggestionUtils.isSuggestionDisabled() &&
                    !hasShortcutsData

            // shortcutLength is fixed at 5 and spacing is only vertical, so items stack without
            // horizontal gaps.
            return SuggestionShortcutData(
                suggestionTitle = title,
                items = shortcuts,
                shortcutLength = 5,
                isVisible = shouldShow,
                horizontalSpace = 0,
                verticalSpace = DensityUtils.dpToPx(8)
            )
        }

    override val timestampPosition: ChatCallbackTypes
        get() = ChatCallbackTypes.Standard

    override fun getTrackingData(trackingContext: ChatTrackingContext): TrackingData {
        return TrackingData(
            pageSection,
            targetType,
            getTrackingImpressionData(trackingContext),
        )
    }

    override val updateMessageContentCallBack: (newClickedIndex: Int) -> ByteArray
        get() {
            return updateContent()
        }

    /**
     * Mirrors equals: combines the base hash with the comparison payload so equal messages hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + comparisonInfo.hashCode()
        return result
    }

    /**
     * Returns a builder that re-encodes the payload with the new clicked number; all other fields
     * are copied from the current payload.
     */
    open fun updateContent(): (newClickedIndex: Int) -> ByteArray {
        return { newClickedIndex ->
            ChatMsgFaqBotItemComparison.Builder(comparisonInfo)
                .clicked_suggestion_number(newClickedIndex)
                .build()
                .toByteArray()
        }
    }

    companion object {
        @Keep
        private const val ITEM_COMPARISON_API_REQUEST = 2002
        private const val COMPARISON_CARD_MESSAGE_PAGE_SECTION = "chatbot_initiation"
        private const val COMPARISON_CARD_MESSAGE_TARGET_TYPE = "product_compare_card"
    }

    @get:Keep
    override val interactionType: Int
        get() = ITEM_COMPARISON_API_REQUEST

    override val pageSection: String
        get() = COMPARISON_CARD_MESSAGE_PAGE_SECTION

    override val targetType: String
        get() = COMPARISON_CARD_MESSAGE_TARGET_TYPE

}
