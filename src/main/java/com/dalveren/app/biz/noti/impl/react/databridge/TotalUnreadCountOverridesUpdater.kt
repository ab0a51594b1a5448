package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeUpdater
import com.google.gson.JsonParser

/**
 * Takes the pages' "totalUnreadCountOverrides" key (chosen after the class name: the tree names no
 * key): a JSON object of tab id to unread count, which replaces the overrides held before.
 */
class TotalUnreadCountOverridesUpdater : DataBridgeUpdater {
    override fun accept(key: String?): Boolean = KEY == key

    override fun update(data: String?) {
        val counts = JsonParser.parseString(data ?: return).asJsonObject
        NotiUnreadCounts.overrides.clear()
        counts.entrySet().forEach { (tab, count) -> NotiUnreadCounts.overrides[tab.toInt()] = count.asInt }
    }

    companion object {
        const val KEY = "totalUnreadCountOverrides"
    }
}
