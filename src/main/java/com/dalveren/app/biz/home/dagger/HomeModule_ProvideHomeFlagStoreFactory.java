/*
 * Supplies the home flag store: each get() reads the settings and cache providers and has the
 * module wrap the settings preferences in a new flag store. The instances share persisted flags
 * through those preferences, but each keeps its own in-memory tab list.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.HomeFlagStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home HomeFlagStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideHomeFlagStoreFactory extends HomeModule.StoreFactory<HomeFlagStore> {
    public HomeModule_ProvideHomeFlagStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public HomeFlagStore get() {
        return module.provideHomeFlagStore(settings.get(), cache.get());
    }
}
