package com.dalveren.app.biz.noti.impl.ui.config

suspend fun NotiFzConfigActivity.removeOverride(key: String) {
    // The list is refreshed only after the override is gone, so the removed key disappears.
    state.remove(key)
    refreshList()
    showToast("Override removed · restart app if not applied")
}
