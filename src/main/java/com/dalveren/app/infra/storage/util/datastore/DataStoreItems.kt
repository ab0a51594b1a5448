/*
 * Typed items over a KeyValueStore. Each item keeps only the store, the key and the default, so
 * every get reads the store and every set writes a DataStoreValue back. DataStoreItemFactory
 * builds the string, boolean and long items, and INSTANCE is one factory shared by all callers.
 */
package com.dalveren.app.infra.storage.util.datastore

import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.KeyValueStore

/** One value kept under a key of a key-value store; reading gives the default until one is written. */
interface DataStoreItem<T> {
    /**
     * A read never caches, so a value written through another item or holder of the same key shows
     * on the next get.
     */
    fun get(): T
    fun set(value: T)
}

interface StringDataStoreItem : DataStoreItem<String>

interface BooleanDataStoreItem : DataStoreItem<Boolean>

interface LongDataStoreItem

/**
 * Implements both the long marker interface and DataStoreItem<Long>, so it can be read and written
 * as a typed item.
 */
class LongDataStoreItemImpl(private val store: KeyValueStore, private val key: String, private val defaultValue: Long) :
    LongDataStoreItem, DataStoreItem<Long> {
    override fun get(): Long = store.getLong(key, defaultValue)
    override fun set(value: Long) = store.put(key, DataStoreValue(value))
}

/** Makes the typed items of a key-value store. */
open class DataStoreItemFactory {
    fun createString(store: KeyValueStore, key: String, defaultValue: String): StringDataStoreItem =
        object : StringDataStoreItem {
            override fun get(): String = store.getString(key, defaultValue)
            override fun set(value: String) = store.put(key, DataStoreValue(value))
        }

    fun createBoolean(store: KeyValueStore, key: String, defaultValue: Boolean): BooleanDataStoreItem =
        object : BooleanDataStoreItem {
            override fun get(): Boolean = store.getBoolean(key, defaultValue)
            override fun set(value: Boolean) = store.put(key, DataStoreValue(value))
        }

    fun createLong(store: KeyValueStore, key: String, defaultValue: Long): LongDataStoreItem =
        LongDataStoreItemImpl(store, key, defaultValue)

    companion object {
        @JvmField
        val INSTANCE = DataStoreItemFactory()
    }
}
