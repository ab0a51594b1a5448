package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.google.gson.JsonObject

/**
 * Answers the pages' "arUnreadCounts" key (chosen after the class name: the tree names no key): the
 * unread count of each action-required tab, by tab id.
 */
class ARUnreadCountsProvider : DataBridgeProvider {
    override fun accept(key: String?): Boolean = KEY == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        NotiUnreadCounts.overrides.forEach { (tab, count) -> addProperty(tab.toString(), count) }
    }

    companion object {
        const val KEY = "arUnreadCounts"
    }
}
