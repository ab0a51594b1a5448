package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.dalveren.protocol.shop.ChatMsgFaqBotItemComparison
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes
import org.json.JSONObject

/**
 * Comparison card variant using custom timestamp placement and bot text shortcut tracking.
 */
@Keep
class ComparisonCardTitleOnlyMessage(comparison: ChatMsgFaqBotItemComparison) :
    ChatComparisonCardMessage(comparison) {

    override val timestampPosition: ChatCallbackTypes
        get() = ChatCallbackTypes.Custom

    override fun getTrackingImpressionData(): JsonObject {
        return try {
            // template_id defaults to -1 when the pass-through payload is missing, empty or has no
            // such field.
            val pt = this.parsedBusinessTrackingPayload?.getPassThroughData().takeIf {
                !it.isNullOrEmpty()
            }?.let { JSONObject(it).optInt("template_id", -1) } ?: -1

            super.getTrackingImpressionData().apply {
                addProperty("account_type", "shopee_user")
                addProperty("template", pt)
                addProperty("entry_type", this@ComparisonCardTitleOnlyMessage.metaInfo?.entry_point)
            }
        } catch (ex: Exception) {
            super.getTrackingImpressionData()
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
    }
}
