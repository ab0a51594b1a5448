/*
 * Opens the "cookie_config_store" data store through DataStoreFactory with ClearTaskRunnable's
 * options. It is a Function0 so it can serve as an initializer.
 */
package com.dalveren.app.infra.storage.cookie;

import com.dalveren.app.infra.storage.ClearTaskRunnable;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;

import kotlin.jvm.functions.Function0;

/**
 * Builds the key-value store behind CookieConfigStore.
 */
public final class CookieConfigPrefsProvider implements Function0 {
	@Override
	public final Object invoke() {
		// Throws IllegalStateException when invoked before the DataStoreManager provider is set.
		return DataStoreFactory.INSTANCE.createDataStore(DataStoreNames.ContextHolder.context, "cookie_config_store",
				ClearTaskRunnable.getStoreOptions());
	}
}
