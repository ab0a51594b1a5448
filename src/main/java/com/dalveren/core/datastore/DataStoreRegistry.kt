/*
 * register always opens through the manager set by DataStoreManager.init, and the name argument
 * replaces the name inside config. The same namespace and name give back the cached store.
 */
package com.dalveren.core.datastore

import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Where the data store factory is found ([factory], the DataStoreManager the app's start set up)
 * and where a module registers a named store.
 */
object DataStoreRegistry {
    @JvmStatic
    val factory: DataStoreManager?
        get() = DataStoreManager.provider

    /** Opens the store [name] of [namespace] with the given config; throws before the start set the factory up. */
    fun register(namespace: CoreContext, name: String, config: DataStoreConfig): DataStore =
        (factory ?: throw IllegalStateException("need to initialize first")).open(namespace, config.copy(name = name))!!
}
