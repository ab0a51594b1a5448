package com.dalveren.app.biz.noti.impl.react.databridge

import java.util.concurrent.ConcurrentHashMap

/**
 * The notification counts that pages share through the data bridge: the unread count of each
 * action-required tab, as the pages override them, and the notification tab's bottom-bar badge.
 */
object NotiUnreadCounts {
    val overrides: MutableMap<Int, Int> = ConcurrentHashMap()

    @Volatile
    var bottomBarBadge: Int = 0
}
