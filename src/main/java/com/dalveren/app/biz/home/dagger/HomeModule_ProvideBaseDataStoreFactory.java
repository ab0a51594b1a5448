/*
 * Gives the home component a BaseDataStore: each get() asks the module again, and the module makes
 * a new store every time, so nothing is shared between calls.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.commonbiz.baseutils.data.store.BaseDataStore;

import dagger.internal.Factory;

/** Builds the home component's BaseDataStore through the module. */
public final class HomeModule_ProvideBaseDataStoreFactory implements Factory<BaseDataStore> {
    private final HomeModule module;

    public HomeModule_ProvideBaseDataStoreFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public BaseDataStore get() {
        return module.provideBaseDataStore();
    }
}
