/*
 * A static helper that cannot be instantiated. putBoolean boxes the value into a DataStoreKey and
 * hands it to the store's registerListener under the given key.
 */
package com.dalveren.addon.periodicevent.impl;

import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * Writes of single values into a key-value data store.
 */
public final class DataStoreHelper {
    private DataStoreHelper() {
    }

    public static void putBoolean(boolean value, KeyValueStore store, String key) {
        store.registerListener(key, new DataStoreKey<>(Boolean.valueOf(value)));
    }
}
