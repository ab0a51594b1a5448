/*
 * Gets the id asynchronously: nothing is returned, and the id arrives later through the callback.
 */
package com.dalveren.addon.application

import android.content.Context
import com.ixbevo.basesdk.plugin.applauncher.AdvertisingIdCallback

/** The application addon's advertising id, as the wallet's app launcher asks for it. */
interface ApplicationProvider {
    fun getAdvertisingId(context: Context, callback: AdvertisingIdCallback)
}
