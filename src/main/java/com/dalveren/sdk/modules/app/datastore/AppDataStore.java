package com.dalveren.sdk.modules.app.datastore;

/**
 * The host app's own data store, as the SDK hands it to business code.
 */
public interface AppDataStore extends DataStore {
}
