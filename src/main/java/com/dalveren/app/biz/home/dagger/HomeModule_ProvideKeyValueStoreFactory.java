/*
 * Supplies the key-value store: each get() takes the settings and cache stores from their
 * providers and has the module build a new store over the settings preferences. Separate instances
 * therefore still read and write the same home_kv_ keys.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home KeyValueStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideKeyValueStoreFactory extends HomeModule.StoreFactory<KeyValueStore> {
    public HomeModule_ProvideKeyValueStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public KeyValueStore get() {
        return module.provideKeyValueStore(settings.get(), cache.get());
    }
}
