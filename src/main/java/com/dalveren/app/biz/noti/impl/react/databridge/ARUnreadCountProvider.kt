package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.google.gson.JsonObject

/**
 * Answers the pages' "arUnreadCount" key (chosen after the class name: the tree names no key): the
 * action-required tabs' unread counts summed, as {"count": n}.
 */
class ARUnreadCountProvider : DataBridgeProvider {
    override fun accept(key: String?): Boolean = KEY == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        addProperty("count", NotiUnreadCounts.overrides.values.sum())
    }

    companion object {
        const val KEY = "arUnreadCount"
    }
}
