/*
 * Supplies a MeCounter through the module, which creates a new one on every get(), so separate
 * calls never share a counter.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;

import dagger.internal.Factory;

/** Builds the home component's MeCounter through the module. */
public final class HomeModule_ProvideMeCounterFactory implements Factory<MeCounter> {
    private final HomeModule module;

    public HomeModule_ProvideMeCounterFactory(HomeModule module) {
        this.module = module;
    }

    @Override
    public MeCounter get() {
        return module.provideMeCounter();
    }
}
