package com.dalveren.app.container.web.web1.cache

import android.annotation.SuppressLint
import com.dalveren.app.infra.utils.DataStoreNames as ContextHolder
import com.dalveren.core.datastore.DataStoreKey
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.KeyValueStore
import com.dalveren.core.datastore.config.DataStoreConfig

/**
 * Per-cache keys are formed by appending cacheName directly to a fixed prefix, with no separator.
 */
object WebViewCacheStore {
    @SuppressLint("LogNotTimber")
    fun getStore(): KeyValueStore? {
        // Returns null instead of throwing when the data store provider is not initialised or
        // creation fails.
        return runCatching {
            val coreContext = ContextHolder.instance.coreContext
            if (DataStoreManager.provider == null) {
                throw Exception("need to initialize first")
            }
            val store = DataStoreManager.provider?.create(
                coreContext,
                DataStoreConfig("web_view_cache_store", 1, null, null)
            )
            store!!
        }
            .getOrNull()
    }

    /**
     * Null when the store is unavailable, so callers can tell "unknown" apart from false.
     */
    fun getLocalFileEnabled(cacheName: String): Boolean? {
        return getStore()?.getBoolean(
            "key_local_file_enable$cacheName"
        )
    }

    fun updateLocalFileVersion(cacheName: String, version: String) {
        val store = getStore() ?: return
        // An empty version clears the current version, but first copies the previous non-empty one
        // into the last-successful key so it is kept.
        if (version.isEmpty()) {
            // clear action
            runCatching {
                store.getString("key_have_local_file_version$cacheName")
                    ?.takeIf {
                        it.isNotEmpty()
                    }
                    ?.let { lastKnownVersion ->
                        store.registerListener("key_last_successful_file_version$cacheName", DataStoreKey(lastKnownVersion))
                    }
            }
        }
        store.registerListener("key_have_local_file_version$cacheName", DataStoreKey(version))
        // Only non-empty versions overwrite the last-successful key; a clear never erases it.
        if (version.isNotEmpty()) {
            // lastSuccessfulFileVersion
            runCatching {
                store.registerListener("key_last_successful_file_version$cacheName", DataStoreKey(version))
            }
        }
    }

    fun saveLocalZipFileVersion(cacheName: String, version: String) {
        val store = getStore() ?: return
        store.registerListener("key_get_local_zip_file_version$cacheName", DataStoreKey(version))
    }

    fun setLocalFileEnabled(cacheName: String, enable: Boolean) {
        val store = getStore() ?: return
        store.registerListener("key_local_file_enable$cacheName", DataStoreKey(enable))
    }
}
