/*
 * A Dagger Factory that gives the React context a new ReactBundleLoader rooted at the container's
 * bundle folder.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.ixtefen.reactpush.v2.load.ReactBundleLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the JS bundle loader of the container's React context: the base bundle and its sub-bundles, from the bundle folder.
 */
public final class BundleLoaderProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;

    public BundleLoaderProvider(ReactModule reactModule, Provider<?> config) {
        this.reactModule = reactModule;
        this.config = config;
    }

    @Override
    public Object get() {
        // The config provider is read on every call, so each loader points at the folder current
        // at that moment.
        return new ReactBundleLoader(((ReactConfigHolder) config.get()).getBundleDirectory());
    }
}
