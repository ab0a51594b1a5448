package com.dalveren.core.datastore;

/**
 * A named key-value data store (the "share_config" store backs the share config).
 */
public interface DataStore {
}
