/*
 * Caches one PreferencesDataStore per module id and store name in a concurrent map. Each store
 * wraps a private SharedPreferences file whose name is built from the same two parts. The
 * companion keeps the single process-wide manager.
 */
package com.dalveren.core.datastore

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.core.datastore.config.DataStoreConfig
import java.util.concurrent.ConcurrentHashMap

/**
 * Opens the named data stores of a module (its CoreContext): one store per module id and store
 * name, kept for the process. The app's start sets [provider] through [init]; open, create,
 * getDataStore and getStore are the same lookup.
 */
open class DataStoreManager(private val context: Context) {
    private val stores = ConcurrentHashMap<String, DataStore>()

    /**
     * Example: id "chat" and name "drafts" use the cache key "chat_drafts" and the file
     * "datastore_chat_drafts". Two racing first opens may both build a wrapper, but the map keeps
     * only one of them.
     */
    open fun open(namespace: CoreContext, config: DataStoreConfig): DataStore? =
        stores.getOrPut(namespace.id + "_" + config.name) {
            PreferencesDataStore(
                context.getSharedPreferences("datastore_" + namespace.id + "_" + config.name, Context.MODE_PRIVATE)
            )
        }

    fun create(namespace: CoreContext, config: DataStoreConfig): DataStore? = open(namespace, config)

    fun getDataStore(namespace: CoreContext, config: DataStoreConfig): DataStore? = open(namespace, config)

    fun getStore(namespace: CoreContext, config: DataStoreConfig): DataStore? = open(namespace, config)

    companion object {
        /** Null until the app's start has called [init]. */
        @JvmStatic
        @Volatile
        var provider: DataStoreManager? = null

        @JvmStatic
        val instance: DataStoreManager?
            get() = provider

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            // Only the first init creates the manager. Later calls, even with another context, are
            // ignored.
            if (provider == null) {
                // Falls back to the given context when it has no application context.
                provider = DataStoreManager(context.applicationContext ?: context)
            }
        }
    }
}
