package com.dalveren.addon.datastore;

/**
 * Key of the DataStoreV2 addon in the service router; the app registers its provider under it.
 */
public interface DataStoreV2Addon {
}
