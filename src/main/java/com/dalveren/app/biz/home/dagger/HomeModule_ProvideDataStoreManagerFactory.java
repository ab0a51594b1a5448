/*
 * Gives the home component the DataStoreManager: each get() goes through the module, which returns
 * the one shared getInstance() object, so every call yields the same manager.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.core.datastore.DataStoreManager;

import dagger.internal.Factory;

/** Builds the home component's DataStoreManager through the module. */
public final class HomeModule_ProvideDataStoreManagerFactory implements Factory<DataStoreManager> {
    private final HomeModule module;

    public HomeModule_ProvideDataStoreManagerFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public DataStoreManager get() {
        return module.provideDataStoreManager();
    }
}
