/*
 * Builds a DownloadConfig whose only task is to fetch a sync's manifest info. get() resolves the
 * store, Retrofit and load options providers once, reads the app id from ReactNativeConfig and the
 * base URL from AppConfig at that moment, and folds them into one ManifestFetcher. The anonymous
 * DownloadConfig it returns captures that fetcher, so every fetchManifestInfo call reuses the same
 * fetcher and settings. Each get() still builds a new fetcher.
 */
package com.dalveren.app.container.rn.react.dagger2;


import com.dalveren.app.container.rn.react.config.ReactNativeConfig;
import com.dalveren.app.infra.AppConfig;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.DownloadConfig;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;
import com.ixtefen.reactpush.v7.download.ManifestResponse;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Provides the manifest info request of a sync. The info is the manifest_info of the manifest API's answer, asked at the app's server setting (AppConfig's base URL).
 */
public final class DownloadConfigProvider implements Factory {
    public final ReactModule reactModule;
    public final Provider<?> config;
    public final Provider<?> store;
    public final Provider<?> nativeConfig;
    public final Provider<?> loadOptions;
    public final Provider<?> loginStore;
    public final Provider<?> retrofit;

    public DownloadConfigProvider(ReactModule reactModule, Provider<?> config, Provider<?> store, Provider<?> nativeConfig, Provider<?> loadOptions, Provider<?> loginStore, Provider<?> retrofit) {
        this.reactModule = reactModule;
        this.config = config;
        this.store = store;
        this.nativeConfig = nativeConfig;
        this.loadOptions = loadOptions;
        this.loginStore = loginStore;
        this.retrofit = retrofit;
    }

    @Override
    public Object get() {
        // Built outside the anonymous class so that repeated fetchManifestInfo calls share one
        // fetcher instead of resolving the providers again on each call.
        final ManifestFetcher fetcher = new ManifestFetcher((BundleStore) store.get(), (Retrofit) retrofit.get(),
                (LoadOptions) loadOptions.get(), ((ReactNativeConfig) nativeConfig.get()).getAppId(), null, AppConfig.getBaseUrl());
        return new DownloadConfig() {
            @Override
            public ManifestInfoResponse fetchManifestInfo() {
                ManifestResponse response = fetcher.fetchManifest();
                // A null response is passed up as a null result, not as an empty
                // ManifestInfoResponse.
                if (response == null) {
                    return null;
                }
                // A response with null data still yields a ManifestInfoResponse that holds a null
                // manifest info, so callers see two kinds of null: no result at all, or a result
                // with nothing inside.
                return new ManifestInfoResponse(response.getData() != null ? response.getData().getManifestInfo() : null);
            }
        };
    }
}
