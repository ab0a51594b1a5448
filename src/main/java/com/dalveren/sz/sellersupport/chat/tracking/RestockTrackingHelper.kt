/*
 * Each function writes keys into the caller's JsonObject in place, and a later write to the same
 * key replaces the earlier value. buildTrackingParams composes appendMessageInfo and appendMeta
 * into a fresh object.
 */
package com.dalveren.sz.sellersupport.chat.tracking

import com.dalveren.sdk.modules.chat.ChatMessage2
import com.google.gson.JsonObject

/** Builds the tracking data of the restock reminder card: what happened, the bot's meta and the message. */
object RestockTrackingHelper {
    @JvmStatic
    fun appendEventInfo(event: JsonObject, pageSection: String, targetType: String, operation: String) {
        event.addProperty("page_section", pageSection)
        event.addProperty("target_type", targetType)
        event.addProperty("operation", operation)
    }

    @JvmStatic
    fun appendMeta(event: JsonObject, meta: String?) {
        // A null meta is written as "", so the key is always present.
        event.addProperty("meta", meta ?: "")
    }

    @JvmStatic
    fun appendMessageInfo(event: JsonObject, message: ChatMessage2, meta: String?) {
        event.addProperty("message_id", message.messageId)
        event.addProperty("conversation_id", message.conversationId)
        event.addProperty("shopid", message.shopId)
        // Both null and "" give false, so with appendMeta either case reads meta "" and has_meta
        // false.
        event.addProperty("has_meta", !meta.isNullOrEmpty())
    }

    /** The impression parameters: the message's info, its meta and the dialog it belongs to. */
    @JvmStatic
    fun buildTrackingParams(message: ChatMessage2, meta: String?): JsonObject {
        val params = JsonObject()
        appendMessageInfo(params, message, meta)
        appendMeta(params, meta)
        // Repeats the conversation id under a second key.
        params.addProperty("dialogid", message.conversationId)
        return params
    }
}
