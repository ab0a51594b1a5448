package com.dalveren.sdk.modules.app.datastore;

/**
 * A key-value store of the host app that SDK modules write to.
 */
public interface DataStore {
    /** Puts the value in the store's memory; it is written out with the store's next save. */
    void putString(String key, String value);

    /** Puts the value and writes it out at once. */
    void saveString(String key, String value);
}
