/*
 * Supplies the tab cache store: each get() has the module build a new in-memory store with its own
 * empty map, so two calls give caches that share nothing. The store keeps nothing in preferences.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.TabCacheStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home TabCacheStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideTabCacheStoreFactory extends HomeModule.StoreFactory<TabCacheStore> {
    public HomeModule_ProvideTabCacheStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public TabCacheStore get() {
        return module.provideTabCacheStore(settings.get(), cache.get());
    }
}
