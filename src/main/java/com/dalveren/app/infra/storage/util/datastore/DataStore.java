package com.dalveren.app.infra.storage.util.datastore;

/**
 * The app's general key-value data store; provided by the React container's parent component.
 */
public class DataStore {
}
