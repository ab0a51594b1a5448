/*
 * Dagger factory that builds a new ManifestFetcher on each get(), from the bundle store, Retrofit
 * instance and load options that its providers yield at that moment. Unlike
 * DownloadConfigProvider, which reads the app id from ReactNativeConfig at runtime, this one
 * passes the build's APPLICATION_ID constant.
 */
package com.dalveren.app.container.rn.react.dagger2;


import com.dalveren.app.infra.AppConfig;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the manifest request of a sync. It asks the manifest API at the app's server setting (AppConfig's base URL).
 */
public final class ManifestSourceProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;
    public final Provider<?> loadOptions;
    public final Provider<?> loginStore;
    public final Provider<?> retrofit;

    public ManifestSourceProvider(ReactModule reactModule, Provider<?> config, Provider<?> store, Provider<?> loadOptions, Provider<?> loginStore, Provider<?> retrofit) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
        this.loadOptions = loadOptions;
        this.loginStore = loginStore;
        this.retrofit = retrofit;
    }

    @Override
    public Object get() {
        // The base URL is read from AppConfig when get() runs, and that value goes to the
        // constructor. Each provider is asked once, so the fetcher holds exactly the instances
        // handed out on this call.
        return new ManifestFetcher((BundleStore) store.get(), (Retrofit) retrofit.get(), (LoadOptions) loadOptions.get(),
                com.dalveren.app.BuildConfig.APPLICATION_ID, null, AppConfig.getBaseUrl());
    }
}
