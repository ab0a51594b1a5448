/*
 * Adds the return/refund card fields to the chat's common tracking parameters for a message; apply
 * hands back that same JsonObject.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.tracking

import com.dalveren.plugins.chat.common.ChatTrackingHelper
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.sdk.modules.chat.ChatTrackingContext
import com.google.gson.JsonObject

/** The chatbot return/refund cards' tracking properties. */
object ChatBotRRTracker {
    /** The common card properties, the order and the chatbot session and entry point of the card. */
    fun buildTrackingData(
        message: ChatMessage2,
        trackingContext: ChatTrackingContext?,
        metaInfo: ChatbotMetaInfo?,
        orderId: Long?,
    ): JsonObject =
        ChatTrackingHelper.buildTrackingParams(message, trackingContext).apply {
            // Gson's addProperty stores a null order id as JSON null instead of skipping the key,
            // and replaces any same-named key the helper already set.
            addProperty("order_id", orderId)
            addProperty("chatbot_session_id", metaInfo?.session_id)
            addProperty("entry_point", metaInfo?.entry_point)
        }
}
