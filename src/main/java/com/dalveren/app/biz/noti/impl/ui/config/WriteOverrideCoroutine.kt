package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Dialog

/**
 * Persists first, then refreshes the list and closes the sheet, so the list shows the new value.
 */
suspend fun writeOverride(
    activity: NotiFzConfigActivity,
    key: String,
    value: String,
    type: ValueType,
    dialog: Dialog,
) {
    activity.getState().write(key, value, type)
    activity.refreshList()
    dialog.dismiss()
    activity.showToast("Override saved \u00B7 restart app if not applied")
}
