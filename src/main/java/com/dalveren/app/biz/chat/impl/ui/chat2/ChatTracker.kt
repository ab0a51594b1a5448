/*
 * Builds the JSON data of a chat list entry and sends it through the UBT tracker. Clicks and
 * impressions share entryData, and the result goes to trackAction, or an array of such objects
 * goes to trackImpression. lastSearchId is the one piece of shared state.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The chat list's UBT tracking: the data of a tapped or shown conversation entry, sent as action
 * events. The slots the callers leave empty are not named by the tree; a given one goes in under
 * its place ("slot_N").
 */
object ChatTracker {

    /** The id of the chat list search the entries come from (set by the chat list's search, not in the tree). */
    @JvmStatic
    var lastSearchId: String? = null

    fun getSearchId(): String? = lastSearchId

    /**
     * The click form can carry a username and a null conversation id or top. Its six slots are
     * keyed 9, 10, 13, 14, 15 and 17.
     */
    fun buildClickData(
        bizType: Int, bizId: Long, convId: Long?, username: String?, localIndex: Int, isPinned: Boolean,
        top: Long?, timestamp: Long, slot9: Any?, slot10: Any?, linkId: String?, replyUsername: String?,
        slot13: String?, slot14: String?, slot15: Any?, searchId: String?, slot17: Any?,
    ): JsonObject = entryData(bizType, bizId, convId, username, localIndex, isPinned, top, timestamp,
        linkId, replyUsername, searchId, mapOf(9 to slot9, 10 to slot10, 13 to slot13, 14 to slot14, 15 to slot15, 17 to slot17))

    /**
     * The impression form has no username, so that key is written as JSON null. Its five slots are
     * keyed 8, 10, 11, 14 and 15.
     */
    fun buildImpressionData(
        bizType: Int, bizId: Long, convId: Long, top: Long, localIndex: Int, isPinned: Boolean, timestamp: Long,
        slot8: Any?, searchId: String?, slot10: Any?, slot11: Any?, linkId: String?, replyUsername: String?,
        slot14: String?, slot15: String?,
    ): JsonObject = entryData(bizType, bizId, convId, null, localIndex, isPinned, top, timestamp,
        linkId, replyUsername, searchId, mapOf(8 to slot8, 10 to slot10, 11 to slot11, 14 to slot14, 15 to slot15))

    private fun entryData(
        bizType: Int, bizId: Long, convId: Long?, username: String?, localIndex: Int, isPinned: Boolean,
        top: Long?, timestamp: Long, linkId: String?, replyUsername: String?, searchId: String?, slots: Map<Int, Any?>,
    ) = JsonObject().apply {
        // Gson's addProperty writes a null value as JSON null, so every named key is present even
        // when it has no value.
        addProperty("biz_type", bizType)
        addProperty("biz_id", bizId)
        addProperty("conversation_id", convId)
        addProperty("username", username)
        addProperty("location", localIndex)
        addProperty("is_pinned", isPinned)
        addProperty("top", top)
        addProperty("timestamp", timestamp)
        addProperty("link_id", linkId)
        addProperty("reply_username", replyUsername)
        addProperty("search_id", searchId)
        // Only non-null slots are written, each as its toString text. For example, slot9 = 3 and
        // slot10 = null give "slot_9": "3" and no slot_10 key.
        slots.forEach { (place, value) -> if (value != null) addProperty("slot_$place", value.toString()) }
    }

    /**
     * The event name is the operation with an action_ prefix, so click gives action_click. The
     * data object is sent as its JSON text under the key data.
     */
    fun trackAction(operation: String, pageType: String, data: JsonObject) {
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(event = "action_$operation", operation = operation, page_type = pageType, extraData = mapOf("data" to data.toString())),
        )
    }

    /**
     * Impressions are always reported on the chat_conversation page, with the whole array
     * serialized under viewed_objects.
     */
    fun trackImpression(viewedObjects: JsonArray) {
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(event = "action_impression", operation = "impression", page_type = "chat_conversation",
                extraData = mapOf("viewed_objects" to viewedObjects.toString())),
        )
    }
}
