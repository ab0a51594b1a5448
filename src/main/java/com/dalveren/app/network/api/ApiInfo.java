/*
 * Accessors for the network stack; an implementation may return null for parts not built, as
 * AppApiInfo does for three of them.
 */
package com.dalveren.app.network.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's network stack: client, Retrofit and config.
 */
public interface ApiInfo {

    Object getInfo();

    NetworkConfig getNetworkConfig();

    Retrofit getRetrofit();

    OkHttpClient getOkHttpClient();

    Object getNetworkClient();
}
