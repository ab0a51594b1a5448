/*
 * Dagger factory that builds a new BundleVerifier on each get(), from the bundle directory and app
 * version code of one ReactConfigHolder.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.ixtefen.reactpush.v1.load.BundleVerifier;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the check of the bundles on disk against the manifest for this session.
 */
public final class SessionVerifierProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;

    public SessionVerifierProvider(ReactModule reactModule, Provider<?> config, Provider<?> store) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
    }

    @Override
    public Object get() {
        // config.get() is called once and kept, so the directory and the version code come from
        // the same holder; two calls could return two different holders.
        ReactConfigHolder holder = (ReactConfigHolder) config.get();
        return new BundleVerifier(holder.getBundleDirectory(), false, holder.getAppVersionCode());
    }
}
