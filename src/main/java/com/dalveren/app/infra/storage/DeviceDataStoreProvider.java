package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.data.store.DeviceDataStore;
import com.dalveren.app.infra.storage.data.store.LoginStoreDataStore;
import com.dalveren.app.infra.storage.mmkv.MmkvStoreManager;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.datastore.KeyValueStore;

import kotlin.jvm.functions.Function0;

/**
 * Builds the device config store, optionally wrapped with a launch-time cache.
 */
public final class DeviceDataStoreProvider implements Function0 {
	@Override
	public final Object invoke() {
		KeyValueStore sourceDataStore =
				DataStoreFactory.INSTANCE.createLaunchDataStore(DataStoreNames.ContextHolder.context, "device_config",
						ClearTaskRunnable.getStoreOptions());
		MmkvStoreManager mmkvStoreManager = MmkvStoreManager.INSTANCE;
		// When caching in launch is enabled, the source store is wrapped with a cache of size 16;
		// otherwise it is used directly.
		KeyValueStore dataStore = MmkvStoreManager.cacheInLaunchEnabled
				? mmkvStoreManager.buildCachedDataStoreInLaunch(sourceDataStore, 16)
				: sourceDataStore;
		// Reads the shared login store holder, which creates that store on first access if it does
		// not exist yet.
		return new DeviceDataStore(dataStore,
				(LoginStoreDataStore) LoginStoreHolder.loginStore.getValue());
	}
}
