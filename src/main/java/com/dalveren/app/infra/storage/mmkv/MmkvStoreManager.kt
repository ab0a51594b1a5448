/*
 * Holds the launch cache switch and builds the LaunchCachedDataStore wrapper around a store.
 */
package com.dalveren.app.infra.storage.mmkv

import com.dalveren.core.datastore.KeyValueStore

/**
 * The stores read during the launch: when [cacheInLaunchEnabled] is on, their providers wrap
 * them with an in-memory cache of the values read.
 */
object MmkvStoreManager {
    /**
     * Off by default. It is volatile, so a change on one thread is seen by providers on others.
     */
    @JvmField
    @Volatile
    var cacheInLaunchEnabled: Boolean = false

    /** Wraps [source] with a cache of the last [maxSize] keys read; writes go through and drop the key. */
    fun buildCachedDataStoreInLaunch(source: KeyValueStore, maxSize: Int): KeyValueStore =
        LaunchCachedDataStore(source, maxSize)
}
