/*
 * Writes the login flags into its key-value store by passing each value, wrapped in a
 * DataStoreKey, to registerListener.
 */
package com.dalveren.app.infra.storage.data.store;

import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * Login and first-start state, kept in the "loginStore" launch data store.
 */
public class LoginStoreDataStore implements LoginStore {

    public final KeyValueStore dataStore;

    public LoginStoreDataStore(KeyValueStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public void setIsFreshInstall(Boolean freshInstall) {
        // The boxed value is passed as given, so a null is passed on too.
        dataStore.registerListener("is_fresh_install", new DataStoreKey<>(freshInstall));
    }

    /** Marks the start tutorial as not yet seen. */
    @Override
    public void setTutorialNotSeen() {
        dataStore.registerListener("tutorial_seen", new DataStoreKey<>(Boolean.FALSE));
    }
}
