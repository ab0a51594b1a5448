package com.dalveren.app.infra.storage.util.datastore;

/**
 * Converts the values a data store keeps; the add-product store is built with one.
 */
public class DataStoreConverter {
}
