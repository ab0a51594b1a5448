package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.data.store.LoginStoreDataStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;

import kotlin.jvm.functions.Function0;

/**
 * Builds the login store on the launch data store path.
 */
public final class LoginStoreProvider implements Function0 {
	@Override
	public final Object invoke() {
		return new LoginStoreDataStore(
				DataStoreFactory.INSTANCE.createLaunchDataStore(DataStoreNames.ContextHolder.context, "loginStore",
						ClearTaskRunnable.getStoreOptions()));
	}
}
