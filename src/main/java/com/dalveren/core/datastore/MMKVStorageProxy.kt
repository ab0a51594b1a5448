/*
 * The setter is private, so init is the only way to set storage. Each call replaces the previous
 * manager.
 */
package com.dalveren.core.datastore

/** The data store manager a plugin's stores go through once the plugin has set it. */
object MMKVStorageProxy {
    @JvmStatic
    @Volatile
    var storage: DataStoreManager? = null
        private set

    @JvmStatic
    fun init(storage: DataStoreManager) {
        this.storage = storage
    }
}
