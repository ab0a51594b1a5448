package com.dalveren.app.biz.noti.impl.ui.config

import android.widget.TextView
import kotlinx.coroutines.launch

/**
 * Restores the button to its enabled look once the refetch finishes, whether or not it returned an
 * error.
 */
suspend fun NotiFzConfigActivity.refetch(textView: TextView) {
    val error = state.refetch()
    textView.isEnabled = true
    textView.alpha = 1f
    textView.text = "Refetch"
    if (error != null) showToast(error)
    // Reloads in a new coroutine so this function returns without waiting for the list.
    scope.launch { loadItems(this) }
}
