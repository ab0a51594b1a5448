/*
 * A Dagger Factory that backs a new BundleStore with the app's private "react_push"
 * SharedPreferences.
 */
package com.dalveren.app.container.rn.react.dagger2;

import android.content.Context;

import com.ixtefen.reactpush.store.BundleStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the store of the installed manifest, bundle state and last sync time.
 */
public final class BundleStoreProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;

    public BundleStoreProvider(ReactModule reactModule, Provider<?> config) {
        this.reactModule = reactModule;
        this.config = config;
    }

    @Override
    public Object get() {
        // Android returns the same SharedPreferences instance for one name within a process, so
        // stores built by repeated calls share their data.
        return new BundleStore(reactModule.reactApplication.getApplication().getSharedPreferences("react_push", Context.MODE_PRIVATE));
    }
}
