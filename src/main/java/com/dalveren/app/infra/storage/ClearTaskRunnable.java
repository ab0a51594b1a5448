/*
 * Holds one static getter that always returns null; no instance can be made.
 */
package com.dalveren.app.infra.storage;

/**
 * The options the storage providers open their data stores with (DataStoreConfig.options); none
 * are set, so each store opens with the manager's defaults.
 */
public final class ClearTaskRunnable {
    private ClearTaskRunnable() {
    }

    public static Object getStoreOptions() {
        return null;
    }
}
