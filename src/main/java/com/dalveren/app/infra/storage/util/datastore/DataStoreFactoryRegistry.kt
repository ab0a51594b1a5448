/*
 * Holds the process's one DataStoreFactory: each register replaces the last one, and get returns
 * null until the first register.
 */
package com.dalveren.app.infra.storage.util.datastore

/** The data store factory the app's launch registers; null before that. */
object DataStoreFactoryRegistry {
    @Volatile
    private var factory: DataStoreFactory? = null

    @JvmStatic
    fun register(factory: DataStoreFactory) {
        this.factory = factory
    }

    @JvmStatic
    fun get(): DataStoreFactory? = factory
}
