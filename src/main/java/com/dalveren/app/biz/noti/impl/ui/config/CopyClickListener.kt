package com.dalveren.app.biz.noti.impl.ui.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

/**
 * Copies a fixed text to the clipboard, labelled with the item's name.
 */
class CopyClickListener(
    private val activity: NotiFzConfigActivity,
    private val sourceItem: ConfigItem,
    private val copyText: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the item name; the pasted content is copyText.
        clipboard.setPrimaryClip(ClipData.newPlainText(sourceItem.name, copyText))
        activity.showToast("Copied")
    }
}
