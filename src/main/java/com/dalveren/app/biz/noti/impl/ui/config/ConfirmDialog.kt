/*
 * Shows a two-button confirmation dialog built on the platform AlertDialog; only the confirm
 * button runs the given action, and Cancel just closes the dialog.
 */
package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color

/**
 * Asks to confirm an action; a destructive one gets a red confirm button.
 */
class ConfirmDialog(private val activity: Activity) {

    fun show(title: String, message: String, confirmLabel: String, destructive: Boolean, onConfirm: () -> Unit) {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmLabel) { _, _ -> onConfirm() }
            .setNegativeButton("Cancel", null)
            .show()
        // The button exists only once show() has built the dialog, so the red colour can only be
        // set after that call.
        if (destructive) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#D93025"))
        }
    }
}
