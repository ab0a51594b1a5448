package com.dalveren.app.infra.storage;

import com.dalveren.app.infra.storage.data.store.AddProductStore;
import com.dalveren.app.infra.storage.util.datastore.DataStoreConverter;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.app.infra.utils.inject.NetworkProvider;
import com.dalveren.core.datastore.KeyValueStore;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.jvm.functions.Function0;

/**
 * Builds the add-product store, keyed per user.
 */
public final class AddProductStoreProvider implements Function0 {
	@Override
	public final Object invoke() {
		DependencyProvider dependencyProvider = ServiceRouter.Companion.get(DependencyProvider.class);
		// The id stays null when any provider in the chain is missing.
		Long userId = null;
		Function0<NetworkProvider> permissionProvider;
		if (dependencyProvider != null && (permissionProvider = dependencyProvider.getPermissionProvider()) != null) {
			NetworkProvider networkProvider = permissionProvider.invoke();
			if (networkProvider != null) {
				userId = networkProvider.getUserId();
			}
		}
		// With a null user id, string concatenation produces the name "nulladdproduct", so all
		// signed-out use shares one store.
		KeyValueStore sourceDataStore = DataStoreFactory.INSTANCE.createDataStore(DataStoreNames.ContextHolder.context,
				userId + "addproduct", ClearTaskRunnable.getStoreOptions());
		return new AddProductStore(sourceDataStore, new DataStoreConverter());
	}
}
