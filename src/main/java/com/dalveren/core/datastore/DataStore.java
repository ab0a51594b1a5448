package com.dalveren.core.datastore;

/**
 * A named key-value data store (the "share_config" store backs the share config), opened through
 * DataStoreManager.
 */
public interface DataStore extends KeyValueStore {
}
