package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatBotMessage
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatSuggestionUtils
import com.dalveren.app.infra.utils.DensityUtils
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionItem
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutConfig
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutData
import com.dalveren.plugins.chat.suggestionshortcut.data.SuggestionShortcutProvider
import com.dalveren.plugins.chat.suggestionshortcut.data.TrackingData
import com.dalveren.protocol.action.ChatMsgFeedbackInfo
import com.dalveren.protocol.shop.ChatMsgFaqBotTextWithShortcut
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.dalveren.vn.R

/**
 * Bot text message with word shortcuts; suggestions carry a name only and no answer.
 */
@Keep
class ChatTextWithSuggestionShortcutMessage(val shortcutContent: ChatMsgFaqBotTextWithShortcut) :
    ChatBotMessage(),
    SuggestionShortcutProvider {

    /**
     * Feedback is deliberately ignored for this message type.
     */
    override fun setFeedbackInfo(info: ChatMsgFeedbackInfo?) {}

    override fun setFeedbackDisplayOption(displayOption: Int) {}

    init {
        setText(shortcutContent.text ?: "")
    }

    override val conversationID: Long
        get() {
            // Unlike the comparison card, this always uses pchatId with no fallback to convId.
            return pchatId
        }

    override val messageID: Long
        get() {
            return messageId
        }

    override fun getSelectedSuggestion(clickedIndex: Int): SuggestionItem {
        // clickedIndex is 1-based; 0 or below clamps to the first shortcut.
        val selectedIndex = (clickedIndex - 1).let { if (it < 0) 0 else it }
        val name = shortcutContent.shortcuts?.getOrNull(selectedIndex)?.name ?: ""
        // Answer is always empty because shortcuts here have no answer text.
        return SuggestionItem(name, "")
    }

    override val metaInfo: ChatbotMetaInfo?
        get() = shortcutContent.meta_info

    override val passThroughData: String?
        get() {
            return businessTrackingPayload
        }

    override val shortcutConfig: SuggestionShortcutConfig
        get() {
            val padding = DensityUtils.dpToPx(12)
            val space = DensityUtils.dpToPx(10)
            return SuggestionShortcutConfig(
                paddingLeft = padding,
                paddingRight = padding,
                paddingTop = space,
                paddingBottom = space,
                maxLines = 2,
                ellipsize = TextUtils.TruncateAt.END,
                textColor = R.color.chat_shortcut_text_color,
                backgroundId = R.drawable.bg_suggestion_shortcut_ripple,
                maxRows = 2,
                textTypeface = R.style.RobotoMNormal
            )
        }

    override val shortcutData: SuggestionShortcutData
        get() {
            // Existing shortcut data suppresses these shortcuts so both never show at once.
            val hasShortcutsData = getShortcutsData() != null
            val space = DensityUtils.dpToPx(8)
            val shortcuts: List<SuggestionItem> =
                shortcutContent.shortcuts?.map {
                    SuggestionItem(it.name ?: "", "")
                } ?: emptyList()
            // Shortcuts stay visible only until one is clicked
            val shouldShow =
                (shortcutContent.clicked_shortcuts_number ?: 0) == 0 &&
                    !ChatSuggestionUtils.isSuggestionDisabled() &&
                    !hasShortcutsData

            // No title is shown, and equal vertical and horizontal spacing lays shortcuts out as a
            // grid.
            return SuggestionShortcutData(
                suggestionTitle = "",
                items = shortcuts,
                shortcutLength = 5,
                isVisible = shouldShow,
                verticalSpace = space,
                horizontalSpace = space
            )
        }

    override fun getTrackingData(trackingContext: ChatTrackingContext): TrackingData {
        return TrackingData(
            pageSection,
            targetType,
            getTrackingImpressionData(trackingContext),
        )
    }

    override fun getTrackingImpressionData(): JsonObject {
        // If building impression data throws, the base data is returned without entry_type.
        return try {
            super.getTrackingImpressionData().apply {
                addProperty("entry_type", this@ChatTextWithSuggestionShortcutMessage.metaInfo?.entry_point)
            }
        } catch (ex: Exception) {
            super.getTrackingImpressionData()
        }
    }

    /**
     * Each call makes a callback that re-encodes the payload with the new clicked shortcut number.
     */
    override val updateMessageContentCallBack: (newClickedIndex: Int) -> ByteArray
        get() {
            return { newClickedIndex ->
                ChatMsgFaqBotTextWithShortcut.Builder(shortcutContent)
                    .clicked_shortcuts_number(newClickedIndex)
                    .build()
                    .toByteArray()
            }
        }

    companion object {
        @Keep
        private const val TEXT_WITH_SHORTCUT_API_REQUEST = 2001
        private const val TARGET_TYPE = "bot_text_with_words"
    }

    @get:Keep
    override val interactionType: Int
        get() = TEXT_WITH_SHORTCUT_API_REQUEST

    override val pageSection: String
        get() = ""

    override val targetType: String
        get() = TARGET_TYPE

    override val isCustomTimestampPosition: Boolean
        get() = true
}
