package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeUpdater

/**
 * Takes the pages' "notiBottomBarBadge" key (chosen after the class name: the tree names no key):
 * the notification tab's bottom-bar badge count.
 */
class NotiBottomBarBadgeUpdater : DataBridgeUpdater {
    override fun accept(key: String?): Boolean = KEY == key

    override fun update(data: String?) {
        NotiUnreadCounts.bottomBarBadge = data?.trim()?.toIntOrNull() ?: return
    }

    companion object {
        const val KEY = "notiBottomBarBadge"
    }
}
