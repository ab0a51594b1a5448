/*
 * A Dagger Factory that builds a new SevenZipUnpacker on each get, aimed at the bundle folder,
 * with the bundle store and the load options' version code.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v1.unpack.SevenZipUnpacker;
import com.ixtefen.reactpush.v3.data.LoadOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the unpacker of bundle archives into the bundle folder.
 */
public final class BundleUnpackerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> store;
    public final Provider<?> config;
    public final Provider<?> loadOptions;

    public BundleUnpackerProvider(ReactModule reactModule, Provider<?> store, Provider<?> config, Provider<?> loadOptions) {
        this.reactModule = reactModule;
        this.store = store;
        this.config = config;
        this.loadOptions = loadOptions;
    }

    @Override
    public Object get() {
        // The version code is passed as text. For example, a version code of 1234 reaches the
        // unpacker as "1234".
        return new SevenZipUnpacker(((ReactConfigHolder) config.get()).getBundleDirectory(), (BundleStore) store.get(),
                String.valueOf(((LoadOptions) loadOptions.get()).versionCode));
    }
}
