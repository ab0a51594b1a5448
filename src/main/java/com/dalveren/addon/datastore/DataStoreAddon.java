package com.dalveren.addon.datastore;

/**
 * Key of the DataStore addon in the service router; the app registers its provider under it.
 */
public interface DataStoreAddon {
}
