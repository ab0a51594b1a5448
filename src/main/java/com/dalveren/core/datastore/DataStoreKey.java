/*
 * A plain holder of one value of any type, null included. PreferencesDataStore removes the key
 * when the value is null.
 */
package com.dalveren.core.datastore;

/**
 * A value to be written under a key of a data store: KeyValueStore.registerListener(key, value)
 * stores it.
 */
public class DataStoreKey<T> {
    public final T value;

    public DataStoreKey(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
