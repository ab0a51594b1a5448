/*
 * Stores strings in a private preferences file of the tracker's context. Every call looks the
 * tracker up again, so no call works before the tracker is initialised.
 */
package com.dalveren.shopeetracker.data

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.shopeetracker.ShopeeTracker

/**
 * The tracker's small string cache, kept in the app's preferences (the file `tracker_cache`) of the
 * tracker's context.
 */
object CacheManager {
    private fun prefs(): SharedPreferences =
        ShopeeTracker.getInstance().context.getSharedPreferences("tracker_cache", Context.MODE_PRIVATE)

    @JvmStatic
    fun querySPString(key: String): String? = prefs().getString(key, null)

    @JvmStatic
    fun setSPString(key: String, value: String) {
        // apply() updates memory at once and writes to disk in the background, so a querySPString
        // right after this sees the new value.
        prefs().edit().putString(key, value).apply()
    }
}
