/*
 * Creates the home TimestampStore for injection. Each get() resolves the settings and cache
 * providers again and hands both to the module's provideTimestampStore, so whether callers share
 * one store depends on that method. The module and both providers are held by
 * HomeModule.StoreFactory.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.TimestampStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home TimestampStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideTimestampStoreFactory extends HomeModule.StoreFactory<TimestampStore> {
    public HomeModule_ProvideTimestampStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public TimestampStore get() {
        return module.provideTimestampStore(settings.get(), cache.get());
    }
}
