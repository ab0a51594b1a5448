/*
 * Presents a toast in its own dialog window, so it floats above the activity rather than sitting
 * inside the activity's layout. createView inflates the content through the base class, wraps it
 * in a new dialog at the bottom of the screen, shows the dialog and keeps it so that dismiss can
 * close it.
 */
package com.dalveren.design.toast.view

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dalveren.design.toast.ToastRequest

/**
 * Shows the toast in a dialog window over the activity, at the bottom, not taking touches.
 */
internal class DialogToastView(
    request: ToastRequest,
    onDurationComplete: (Long) -> Unit
) : ToastView(request, onDurationComplete) {
    private var dialog: Dialog? = null

    override fun createView(activity: Activity): View? {
        val view = inflate(activity)
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            // With bottom gravity the window's y is measured up from the bottom edge, so a
            // bottomMargin of 48 lifts the toast 48 px above it.
            it.attributes = it.attributes.apply { y = request.bottomMargin }
            // Touches pass through to the activity underneath, and the window never takes focus
            // away from it.
            it.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
        dialog.show()
        this.dialog = dialog
        return view
    }

    override fun dismiss() {
        dialog?.dismiss()
        // Clearing the field makes a second dismiss call do nothing.
        dialog = null
    }
}
