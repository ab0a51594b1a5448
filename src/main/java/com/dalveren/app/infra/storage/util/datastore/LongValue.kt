/*
 * Exposes one long of a KeyValueStore as a property. Reading it queries the store every time,
 * assigning it writes at once, and nothing is cached in between.
 */
package com.dalveren.app.infra.storage.util.datastore

import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.KeyValueStore

/** One long kept under [key] of [store]: reading gives [defaultValue] until a value was written. */
class LongValue(private val store: KeyValueStore, private val key: String, private val defaultValue: Long) {
    var value: Long
        get() = store.getLong(key, defaultValue)
        set(value) {
            store.put(key, DataStoreValue(value))
        }
}
