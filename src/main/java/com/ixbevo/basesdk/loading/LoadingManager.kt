/*
 * Shows at most one non-cancelable progress dialog per activity, and dismisses it on request.
 */
package com.ixbevo.basesdk.loading

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** A screen's blocking loading dialog: one per activity, shown and hidden on the main thread. */
object LoadingManager {
    /**
     * The value is a weak reference because the dialog holds its activity, and a strong value
     * would keep the weak key reachable forever.
     */
    private val dialogs = WeakHashMap<Activity, WeakReference<Dialog>>()

    fun showLoading(activity: Activity) {
        // A second call while the first dialog shows does nothing; a dialog that was dismissed
        // elsewhere is replaced by a new one.
        if (activity.isFinishing || dialogs[activity]?.get()?.isShowing == true) return
        val dialog = Dialog(activity)
        dialog.setCancelable(false)
        dialog.setContentView(ProgressBar(activity))
        dialog.show()
        dialogs[activity] = WeakReference(dialog)
    }

    fun hideLoading(activity: Activity?) {
        if (activity == null) return
        // An unknown activity, or a dialog that has already been collected, makes this a no-op.
        dialogs.remove(activity)?.get()?.dismiss()
    }
}
