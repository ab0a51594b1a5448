package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.data.store.PermissionStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;

import kotlin.jvm.functions.Function0;

/**
 * Builds the store that holds permission request records.
 */
public final class PermissionStoreProvider implements Function0 {
	@Override
	public final Object invoke() {
		return new PermissionStore(
				DataStoreFactory.INSTANCE.createDataStore(DataStoreNames.ContextHolder.context, "permissionRequestedStore",
						ClearTaskRunnable.getStoreOptions()));
	}
}
