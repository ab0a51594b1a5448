/*
 * Supplies the tab visit store: each get() has the module build a new wrapper over the settings
 * preferences, so a tab marked visited through one instance reads as visited through any other.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.TabVisitStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home TabVisitStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideTabVisitStoreFactory extends HomeModule.StoreFactory<TabVisitStore> {
    public HomeModule_ProvideTabVisitStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public TabVisitStore get() {
        return module.provideTabVisitStore(settings.get(), cache.get());
    }
}
