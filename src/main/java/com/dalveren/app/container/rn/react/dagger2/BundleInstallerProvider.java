/*
 * A Dagger Factory that assembles a new BundleLoadPipeline on each get call. The store, verifier,
 * loader, unpacker, load options and both listeners come from their providers. The folder comes
 * from ReactConfigHolder.getBundleDirectory. The Application comes from reactModule's
 * reactApplication rather than from a provider, so that field must be set before get is called.
 */
package com.dalveren.app.container.rn.react.dagger2;

import com.dalveren.app.container.rn.react.config.ReactConfigHolder;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.SessionVerifier;
import com.ixtefen.reactpush.v0.UnpackListener;
import com.ixtefen.reactpush.v0.UpdateListener;
import com.ixtefen.reactpush.v1.load.BundleLoadPipeline;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v3.data.LoadOptions;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the load pipeline that pages ask for bundles: renders them once loaded or fails.
 */
public final class BundleInstallerProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> store;
    public final Provider<?> verifier;
    public final Provider<?> loader;
    public final Provider<?> unpacker;
    public final Provider<?> config;
    public final Provider<?> downloadManager;
    public final Provider<?> loadOptions;
    public final Provider<?> unpackListener;
    public final Provider<?> updateListener;

    public BundleInstallerProvider(ReactModule reactModule, Provider<?> store, Provider<?> verifier, Provider<?> loader, Provider<?> unpacker, Provider<?> config, Provider<?> downloadManager, Provider<?> loadOptions, Provider<?> unpackListener, Provider<?> updateListener) {
        this.reactModule = reactModule;
        this.store = store;
        this.verifier = verifier;
        this.loader = loader;
        this.unpacker = unpacker;
        this.config = config;
        this.downloadManager = downloadManager;
        this.loadOptions = loadOptions;
        this.unpackListener = unpackListener;
        this.updateListener = updateListener;
    }

    @Override
    public Object get() {
        // The config is read once here, and only its bundle folder is passed on.
        ReactConfigHolder holder = (ReactConfigHolder) config.get();
        // The argument order must match the constructor: store, verifier, loader, unpacker,
        // application, folder, options, unpack listener, update listener. Every cast throws
        // ClassCastException if a provider yields a different type.
        return new BundleLoadPipeline((BundleStore) store.get(), (SessionVerifier) verifier.get(), (ReactPushBundleLoader) loader.get(),
                (BundleUnpacker) unpacker.get(), reactModule.reactApplication.getApplication(), holder.getBundleDirectory(),
                (LoadOptions) loadOptions.get(), (UnpackListener) unpackListener.get(), (UpdateListener) updateListener.get());
    }
}
