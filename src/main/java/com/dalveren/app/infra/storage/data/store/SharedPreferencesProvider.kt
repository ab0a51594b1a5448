/*
 * Opens named preferences files. The default provider asks the registered MMKV migrator first and
 * falls back to the platform's private preferences file. It stores the migration switch through
 * the MMKV manager.
 */
package com.dalveren.app.infra.storage.data.store

import android.content.Context
import android.content.SharedPreferences
import com.dalveren.app.infra.storage.StorageManagers

/** Opens preferences files, from the MMKV migrator once it is registered. */
interface SharedPreferencesProvider {
    fun get(context: Context, name: String?): SharedPreferences?

    /** Turns the preferences-to-MMKV migration on or off for the next launch. */
    fun enableMigration(enabled: Boolean?)
}

private object DefaultSharedPreferencesProvider : SharedPreferencesProvider {
    override fun get(context: Context, name: String?): SharedPreferences? {
        // A null name yields null, not a file.
        if (name == null) return null
        return StorageManagers.getMmkvMigrator()?.getPref(name)
            ?: context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    override fun enableMigration(enabled: Boolean?) {
        // A null counts as false; with no manager registered, the call does nothing.
        StorageManagers.getMmkvManager()?.saveLaunchBooleanConfig("mmkv_migration", enabled == true)
    }
}

/** The provider of preferences files. */
fun sharedPreferencesProvider(): SharedPreferencesProvider? = DefaultSharedPreferencesProvider
