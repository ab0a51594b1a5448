/*
 * Wraps the key-value store of the deeplink whitelist, fixed at construction and exposed as a
 * public field.
 */
package com.dalveren.app.infra.storage.data.store;

import com.dalveren.core.datastore.KeyValueStore;

/**
 * Holds the deeplink whitelist, in the "deeplink_whitelist_store" data store.
 */
public class DeeplinkWhitelistStore {

    public final KeyValueStore dataStore;

    public DeeplinkWhitelistStore(KeyValueStore dataStore) {
        this.dataStore = dataStore;
    }
}
