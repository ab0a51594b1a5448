package com.dalveren.app.biz.noti.impl.ui.config

/**
 * Clears every override, then reloads the visible list.
 */
suspend fun resetAllOverrides(activity: NotiFzConfigActivity) {
    activity.getState().resetAll()
    activity.refreshList()
    activity.showToast("All overrides cleared \u00B7 restart app if not applied")
}
