/*
 * Dagger factory that builds a new LoadOptions on each get(), taking the app version code from the
 * ReactConfigHolder that the config provider yields.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.ixtefen.reactpush.v3.data.LoadOptions;

import java.util.Collections;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the load and sync options: the app version code, no extra request fields, page loads.
 */
public final class LoadOptionsProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;

    public LoadOptionsProvider(ReactModule reactModule, Provider<?> config) {
        this.reactModule = reactModule;
        this.config = config;
    }

    @Override
    public Object get() {
        // The extra-fields map is Collections.emptyMap(), which is immutable, so nothing can be
        // added to it later. The last argument is fixed at 1 whatever the config holds.
        return new LoadOptions(((ReactConfigHolder) config.get()).getAppVersionCode(), Collections.emptyMap(), 1);
    }
}
