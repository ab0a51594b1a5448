/*
 * Holds the MMKV manager and migrator that the storage layer registers, in volatile fields read
 * and written without a lock. Each getter returns null until its setter has run, and setting null
 * unregisters.
 */
package com.dalveren.app.infra.storage

import android.content.SharedPreferences

/**
 * Access to the MMKV store manager and the SharedPreferences-to-MMKV migrator, once the storage
 * layer has registered them.
 */
object StorageManagers {

    interface MmkvManager : com.dalveren.app.infra.storage.data.store.IMMKVManager {
        val isDeduplication: Boolean

        override fun isOptCcms(): Boolean

        /**
         * SharedPreferencesProvider.enableMigration stores its flag through this method under
         * "mmkv_migration".
         */
        fun saveLaunchBooleanConfig(key: String, value: Boolean)

        /** Whether MMKV files are opened through the safely-trimming wrapper. */
        fun isSafelyTrimMmkv(): Boolean

        /** Wraps [mmkv] so that its file [name] is trimmed safely. */
        fun buildSafelyTrimMmkv(mmkv: com.tencent.mmkv.MMKV, name: String, multiProcess: Boolean): SharedPreferences
    }

    /**
     * DefaultSharedPreferencesProvider.get asks this first and opens the plain preferences file
     * when it gives null.
     */
    interface MmkvMigrator {
        /** The preferences of the named file, MMKV-backed when migrated. */
        fun getPref(name: String): SharedPreferences?
    }

    @Volatile
    private var mmkvManager: MmkvManager? = null

    @Volatile
    private var mmkvMigrator: MmkvMigrator? = null

    @JvmStatic
    fun getMmkvManager(): MmkvManager? = mmkvManager

    @JvmStatic
    fun setMmkvManager(manager: MmkvManager?) {
        mmkvManager = manager
    }

    @JvmStatic
    fun getMmkvMigrator(): MmkvMigrator? = mmkvMigrator

    @JvmStatic
    fun setMmkvMigrator(migrator: MmkvMigrator?) {
        mmkvMigrator = migrator
    }
}
