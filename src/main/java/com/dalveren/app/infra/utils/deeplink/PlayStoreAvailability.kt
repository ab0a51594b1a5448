/*
 * Asks the PackageManager for the Play Store package's info; a NameNotFoundException means it is
 * not installed.
 */
package com.dalveren.app.infra.utils.deeplink

import android.content.pm.PackageManager
import com.dalveren.app.infra.appcontext.AppContextHolder

/** Whether the device has the Play Store app. */
object PlayStoreAvailability {
    @JvmStatic
    fun isAvailable(): Boolean = try {
        AppContextHolder.getInstance().getContext().packageManager.getPackageInfo("com.android.vending", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
