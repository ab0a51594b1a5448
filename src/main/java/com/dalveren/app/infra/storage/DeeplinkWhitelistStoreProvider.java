package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.data.store.DeeplinkWhitelistStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;

import kotlin.jvm.functions.Function0;

/**
 * Builds the store that holds the deeplink whitelist.
 */
public final class DeeplinkWhitelistStoreProvider implements Function0 {
	@Override
	public final Object invoke() {
		return new DeeplinkWhitelistStore(
				DataStoreFactory.INSTANCE.createDataStore(DataStoreNames.ContextHolder.context, "deeplink_whitelist_store",
						ClearTaskRunnable.getStoreOptions()));
	}
}
