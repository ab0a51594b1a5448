/*
 * Every method asks DataStoreHelper for the store afresh. When it gets null, the method does
 * nothing or answers false, so there is no set-up order to follow. RemoteConfigStart registers one
 * instance in the service router.
 */
package com.dalveren.app.remoteconfig.forbiddenzone;

import com.dalveren.app.biz.noti.impl.ui.config.DataStoreHelper;
import com.dalveren.core.datastore.DataStoreKey;
import com.dalveren.core.datastore.KeyValueStore;

/**
 * This device's AB test overrides, by experiment key, in the data store "fz_abt_store" (the store the
 * notification debug screen's AB config editor lists). Does nothing while no data store can be opened.
 */
public final class FzAbTestStoreManager implements IFzAbTestStoreManager {

    /**
     * Not cached, so each call sees what DataStoreHelper returns at that moment.
     */
    private KeyValueStore store() {
        return DataStoreHelper.INSTANCE.getDataStore("fz_abt_store");
    }

    @Override
    public boolean hasExperiment(String key) {
        KeyValueStore store = store();
        return store != null && store.contains(key);
    }

    @Override
    public void setOverride(String key, String value) {
        KeyValueStore store = store();
        if (store != null) {
            // Stores the value by passing it, wrapped in a DataStoreKey, to registerListener under
            // the experiment key.
            store.registerListener(key, new DataStoreKey<>(value));
        }
    }

    @Override
    public void clearAll() {
        KeyValueStore store = store();
        if (store != null) {
            store.clearAll();
        }
    }
}
