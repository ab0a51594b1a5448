/*
 * Supplies the tab config store: each get() has the module build a new wrapper over the settings
 * preferences, so every instance sees the same home_tab_ slots. HomepageUserComponent exposes a
 * store of this type as its dataStore.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.TabConfigStore;
import com.dalveren.app.infra.storage.util.datastore.CacheDataStore;
import com.dalveren.app.infra.storage.util.datastore.SettingsDataStore;

import javax.inject.Provider;

/** Builds the home TabConfigStore through the module, from the settings and cache data stores. */
public final class HomeModule_ProvideTabConfigStoreFactory extends HomeModule.StoreFactory<TabConfigStore> {
    public HomeModule_ProvideTabConfigStoreFactory(HomeModule module, Provider<SettingsDataStore> settings, Provider<CacheDataStore> cache) {
        super(module, settings, cache);
    }

    @Override
    public TabConfigStore get() {
        return module.provideTabConfigStore(settings.get(), cache.get());
    }
}
