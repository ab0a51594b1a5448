/*
 * Lets the host supply the storage backend; the SDK asks by name and passes true when other
 * processes must see the same data.
 */
package com.dalveren.ccms.storage;

import com.dalveren.ccms.interfaces.KeyValueStore;

/**
 * Gives the CCMS SDK its key-value stores by name: the SDK's own ones (getStore) and one per node
 * (createStore); the flag asks for a store shared across processes.
 */
public interface StoreProvider {
    KeyValueStore getStore(String name, boolean multiProcess);

    KeyValueStore createStore(String name, boolean multiProcess);
}
