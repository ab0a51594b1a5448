package com.dalveren.addon.datastore;

/**
 * The DataStore addon's string store, in the service router under this type.
 */
public interface KeyValueStore {
    /** The value saved under the key, or null. */
    String load(String key);

    /** Saves the value under the key; written at once when commit is true, else in the background. */
    void save(String key, String value, boolean commit);
}
