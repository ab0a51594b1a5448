/*
 * Typed as Object, so callers cast store to the kind they opened, such as MmkvStorage.
 */
package com.dalveren.ccms.storage;

/**
 * The CCMS SDK's opened record store (the failed node downloads, one JSON record each).
 */
public final class StorageSession {
    public final Object store;

    public StorageSession(Object store) {
        this.store = store;
    }
}
