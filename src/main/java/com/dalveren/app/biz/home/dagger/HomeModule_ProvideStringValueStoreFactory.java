/*
 * Supplies the string value store: each get() takes both data stores from their providers and has
 * the module build a new wrapper over the settings preferences. Every instance reads and writes
 * the one home_string_value key, so they all see the same value.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home StringValueStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideStringValueStoreFactory extends HomeModule.StoreFactory<StringValueStore> {
    public HomeModule_ProvideStringValueStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public StringValueStore get() {
        return module.provideStringValueStore(settings.get(), cache.get());
    }
}
