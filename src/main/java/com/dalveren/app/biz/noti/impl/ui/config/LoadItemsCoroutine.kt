package com.dalveren.app.biz.noti.impl.ui.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadItems(activity: NotiFzConfigActivity) {
    // Items are built off the main thread; the rest runs back on the caller's context.
    activity.allItems = withContext(Dispatchers.IO) { activity.getState().buildItems() }
    // Drop the group filter when no loaded item belongs to that group.
    if (activity.allItems.none { it.group == activity.groupFilter }) {
        activity.groupFilter = null
    }
    activity.updateGroupHeader()
    activity.refreshList()
}
