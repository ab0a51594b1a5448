/*
 * Supplies a HomeMemoryStore through the module, which makes a new one on each get(), so two get()
 * calls yield two separate stores.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.biz.home.api.data.store.HomeMemoryStore;

import dagger.internal.Factory;

/** Builds the home component's HomeMemoryStore through the module. */
public final class HomeModule_ProvideHomeMemoryStoreFactory implements Factory<HomeMemoryStore> {
    private final HomeModule module;

    public HomeModule_ProvideHomeMemoryStoreFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public HomeMemoryStore get() {
        return module.provideHomeMemoryStore();
    }
}
