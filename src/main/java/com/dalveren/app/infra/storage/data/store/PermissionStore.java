/*
 * Wraps the key-value store that keeps the permission request records, fixed at construction.
 */
package com.dalveren.app.infra.storage.data.store;

import com.dalveren.core.datastore.KeyValueStore;

/**
 * Records of the permission requests made, kept in the "permissionRequestedStore" data store.
 */
public class PermissionStore implements IPermissionStore {

    /**
     * Public, so callers read and write the store directly.
     */
    public final KeyValueStore dataStore;

    public PermissionStore(KeyValueStore dataStore) {
        this.dataStore = dataStore;
    }
}
