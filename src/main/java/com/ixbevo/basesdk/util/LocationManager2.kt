/*
 * Picks the newest of the last fixes the enabled providers already hold; no new fix is requested.
 */
package com.ixbevo.basesdk.util

import android.location.Location
import android.location.LocationManager
import com.dalveren.app.application.ShopeeApplication

/** The device's location as the wallet SDK reads it: the newest last known fix of any provider. */
class LocationManager2 {
    /** Null without a fix or without the location permission. */
    fun getLastLocation(): Location? {
        // With no application or no location service, the result is null.
        val manager = ShopeeApplication.get()?.getSystemService(LocationManager::class.java) ?: return null
        // The newest fix by time wins; when there are no fixes at all, the result is null.
        return manager.getProviders(true).mapNotNull {
            try {
                // A provider that denies access or holds no fix is dropped, so it does not fail
                // the whole read.
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
    }

    companion object {
        /**
         * One shared instance, created on the first read of its value.
         */
        @JvmField
        val instance: Lazy<LocationManager2> = lazy { LocationManager2() }
    }
}
