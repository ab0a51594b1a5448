/*
 * Pairs one key-value store with the converter used for its values, both fixed at construction and
 * exposed as public fields.
 */
package com.dalveren.app.infra.storage.data.store;

import com.dalveren.app.infra.storage.util.datastore.DataStoreConverter;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * The add-product store of one user (its data store is named after the user id), with the
 * converter of the values it keeps.
 */
public class AddProductStore {

    public final KeyValueStore dataStore;

    public final DataStoreConverter converter;

    /**
     * Takes both as given, with no null checks.
     */
    public AddProductStore(KeyValueStore dataStore, DataStoreConverter converter) {
        this.dataStore = dataStore;
        this.converter = converter;
    }
}
