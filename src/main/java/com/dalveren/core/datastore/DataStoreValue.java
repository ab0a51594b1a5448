/*
 * Adds nothing to DataStoreKey, so the store writes both kinds the same way.
 */
package com.dalveren.core.datastore;

/**
 * A value put into a data store (KeyValueStore.put); the same holder as DataStoreKey.
 */
public class DataStoreValue<T> extends DataStoreKey<T> {

    public DataStoreValue(T value) {
        super(value);
    }
}
