package com.dalveren.app.infra.storage.util.datastore;

/** Helps the stores over the app's data stores; handed out by the app component. */
public interface DataStoreHelper {
}
