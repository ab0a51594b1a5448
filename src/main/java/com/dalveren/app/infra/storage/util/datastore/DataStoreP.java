package com.dalveren.app.infra.storage.util.datastore;

/**
 * A third key-value data store of the app; provided by the React container's parent component.
 */
public class DataStoreP {
}
