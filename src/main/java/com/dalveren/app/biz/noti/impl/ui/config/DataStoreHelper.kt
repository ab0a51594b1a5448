package com.dalveren.app.biz.noti.impl.ui.config

import com.dalveren.app.infra.utils.DataStoreNames
import com.dalveren.core.datastore.DataStoreRegistry
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

object DataStoreHelper {

    // Returns null when no app context is available or the store cannot be opened.
    fun getDataStore(storeName: String): KeyValueStore? {
        // Any failure, including an uninitialised registry, is swallowed and yields null.
        return runCatching {
            DataStoreNames.instance?.coreContext?.let {
                val factory = DataStoreRegistry.factory ?: throw Exception("need to initialize first")
                // Store version 1 with no extra options.
                factory.getStore(it, DataStoreConfig(storeName, 1, null, null))
            }
        }.getOrNull()
    }
}
