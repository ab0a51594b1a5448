/*
 * Supplies the bridge user service: each get() pulls the key-value, string and tab config stores
 * from their providers and passes them to the module, which builds a new service over them. The
 * providers are read at get() time, not at construction, so each call gets whatever those
 * providers return then. The stores it receives, even fresh ones from separate calls, share the
 * same persisted values because they all use the settings preferences.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService;
import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.api.data.store.TabConfigStore;

import javax.inject.Provider;

import dagger.internal.Factory;

/** Builds the home bridges' user service through the module, from the three stores it reads. */
public final class HomeModule_ProvideHomepageBridgeUserServiceFactory implements Factory<HomepageBridgeUserService> {
    private final HomeModule module;
    private final Provider<KeyValueStore> keyValueStore;
    private final Provider<StringValueStore> stringValueStore;
    private final Provider<TabConfigStore> tabConfigStore;

    public HomeModule_ProvideHomepageBridgeUserServiceFactory(HomeModule module, Provider<KeyValueStore> keyValueStore,
            Provider<StringValueStore> stringValueStore, Provider<TabConfigStore> tabConfigStore) {
        this.module = module;
        this.keyValueStore = keyValueStore;
        this.stringValueStore = stringValueStore;
        this.tabConfigStore = tabConfigStore;
    }

    @Override
    public HomepageBridgeUserService get() {
        return module.provideHomepageBridgeUserService(keyValueStore.get(), stringValueStore.get(), tabConfigStore.get());
    }
}
