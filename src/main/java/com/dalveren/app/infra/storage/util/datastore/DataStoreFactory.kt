/*
 * Opens data stores through DataStoreManager. The instance methods use the manager's global
 * provider and throw IllegalStateException while it is null. The companion create takes a manager
 * directly. Every path ends in open, which gives the config the requested name and fails on a null
 * result.
 */
package com.dalveren.app.infra.storage.util.datastore

import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.DataStore
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Builds the app's named data stores of a module through the DataStoreManager the app's start set
 * up; throws while that manager is missing. Launch data stores are the ones read during the
 * launch; they open the same way.
 */
class DataStoreFactory {

    /**
     * The name argument wins over the name inside config. With a null config, the default config
     * for the name is used.
     */
    fun create(namespace: CoreContext, name: String, config: DataStoreConfig?): DataStore =
        open(manager(), namespace, name, config)

    fun createDataStore(namespace: CoreContext, name: String, options: Any?): DataStore =
        open(manager(), namespace, name, DataStoreConfig(name, 1, null, options))

    /** The long under [key] of [store], read and written through the value. */
    fun longValue(store: KeyValueStore, key: String, defaultValue: Long): LongValue =
        LongValue(store, key, defaultValue)

    fun createLaunchDataStore(namespace: CoreContext, name: String, options: Any?): DataStore =
        createDataStore(namespace, name, options)

    companion object {
        @JvmField
        val INSTANCE = DataStoreFactory()

        // Skips the provider lookup, so it works with a manager that is not the global one.
        fun create(namespace: CoreContext, name: String, manager: DataStoreManager): DataStore =
            open(manager, namespace, name, null)

        private fun manager(): DataStoreManager =
            DataStoreManager.provider ?: throw IllegalStateException("need to initialize first")

        // The !! turns a null store from the manager into a NullPointerException.
        private fun open(manager: DataStoreManager, namespace: CoreContext, name: String, config: DataStoreConfig?): DataStore =
            manager.open(namespace, config?.copy(name = name) ?: DataStoreConfig(name))!!
    }
}
