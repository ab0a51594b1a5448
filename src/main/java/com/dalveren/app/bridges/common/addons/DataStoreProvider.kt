/*
 * Stores addon strings in private shared preferences. The preferences are opened on the first load
 * or save through the app context holder, so that holder must be ready by then. A missing key
 * loads as null.
 */
package com.dalveren.app.bridges.common.addons

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.addon.datastore.DataStoreAddon
import com.dalveren.addon.datastore.KeyValueStore
import com.dalveren.app.infra.appcontext.AppContextHolder

/**
 * The app's provider registered under [DataStoreAddon] and, as the addon's string store, under
 * [KeyValueStore]; its entries are in the `addon_data_store` preferences.
 */
class DataStoreProvider : DataStoreAddon, KeyValueStore {

    private val prefs: SharedPreferences by lazy {
        AppContextHolder.get().application.getSharedPreferences("addon_data_store", Context.MODE_PRIVATE)
    }

    override fun load(key: String): String? = prefs.getString(key, null)

    override fun save(key: String, value: String, commit: Boolean) {
        val editor = prefs.edit().putString(key, value)
        // commit writes synchronously and returns a success flag that is dropped here; apply
        // updates memory at once and writes to disk in the background.
        if (commit) editor.commit() else editor.apply()
    }
}
