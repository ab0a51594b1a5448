/*
 * Builds property objects for chat card tracking and sends impression and click events to the UBT
 * tracker. The builders stack: each starts from the four message properties and adds its card's
 * fields, and trackEvent funnels into trackClick. Properties stay a JsonObject until sending, when
 * they flatten into a string map. isCallerRecord compares a call record's caller id with the
 * signed-in user's id.
 */
package com.dalveren.plugins.chat.common

import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.protocol.shop.ChatRREntranceCardInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatLogisticsCardCommonInfo
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatTrackingContext

/** The chat cards' tracking: impressions go to the UBT tracker. */
class ChatTrackingHelper private constructor() {
    /** True when the signed-in user placed the recorded call. */
    fun isCallerRecord(info: ChatCallRecordInfo?): Boolean {
        // No user info means the answer is false.
        val userId = AppContext.getUserInfoKit().provideUserInfo()?.userId ?: return false
        // A null record compares null with the id, which gives false.
        return info?.caller_id == userId
    }

    fun trackImpression(targetType: String, properties: JsonObject, pageType: String) {
        // Each value is sent in its JSON text form: a string abc goes with its quotes kept, 12
        // goes as "12", and JsonNull goes as "null".
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(
                event = "action_impression",
                operation = "impression",
                page_type = pageType,
                target_type = targetType,
                extraData = properties.entrySet().associate { it.key to it.value.toString() },
            ),
        )
    }

    companion object {
        @JvmField
        val instance = ChatTrackingHelper()

        /** The properties every card's tracking carries: the message, its conversation and shop. */
        @JvmStatic
        fun buildTrackingParams(message: ChatMessage2, trackingContext: ChatTrackingContext?): JsonObject =
            JsonObject().apply {
                addProperty("message_id", message.messageId)
                addProperty("conversation_id", message.conversationId)
                addProperty("shop_id", message.shopId)
                addProperty("message_type", message.messageType)
            }

        /** The logistics cards' properties: the common ones, the card's order and whether it came from a notification. */
        @JvmStatic
        fun buildTrackingParams(commonInfo: ChatLogisticsCardCommonInfo?, message: ChatMessage2, isFromNoti: Boolean): JsonObject =
            buildTrackingParams(message, null).apply {
                // Gson stores a null order id as JsonNull, so the key is still present and is sent
                // as the text null.
                addProperty("order_id", commonInfo?.order_id)
                addProperty("is_from_noti", isFromNoti)
            }

        /** The return/refund entrance card's properties: the common ones and the card's order. */
        @JvmStatic
        fun buildTrackingInfo(message: ChatMessage2, cardInfo: ChatRREntranceCardInfo, trackingContext: ChatTrackingContext?): JsonObject =
            buildTrackingParams(message, trackingContext).apply {
                // Chained from the message builder, so the result holds the four message
                // properties plus order_id.
                addProperty("order_id", cardInfo.order_detail?.order_id)
            }

        /** Sends a click on a card's [targetType] in its [pageSection] to the UBT tracker, from the chat opened from [source]. */
        @JvmStatic
        fun trackEvent(context: Context, properties: JsonObject, targetType: String, pageSection: String, source: String) {
            // This adds to the caller's object, so the passed properties keep page_section
            // afterwards; source becomes the page type and ref stays unset.
            properties.addProperty("page_section", pageSection)
            trackClick(targetType, null, source, properties)
        }

        /** Sends a click on a card's [position] in chat [window] to the UBT tracker; [ref] is added when set. */
        @JvmStatic
        fun trackClick(position: String, ref: String?, window: String, properties: JsonObject) {
            // Copied into a mutable map so ref can join without touching the JsonObject.
            val data = properties.entrySet().associate { it.key to it.value.toString() }.toMutableMap()
            // ref goes in after the properties, so it replaces any property already named ref.
            if (ref != null) {
                data["ref"] = ref
            }
            TrackerFactory.getUbtTracker().trackEvent(
                EventDataSource(
                    event = "action_click",
                    operation = "click",
                    page_type = window,
                    target_type = position,
                    extraData = data,
                ),
            )
        }
    }
}
