/*
 * This only forwards to LoadingManager.showLoading, so its skip rules apply; hiding goes through
 * LoadingManager.
 */
package com.ixbevo.basesdk.loading

import android.app.Activity

/** Shows the loading dialog of [LoadingManager] over a screen. */
object LoadingDialogManager {
    fun show(activity: Activity) {
        LoadingManager.showLoading(activity)
    }
}
