/*
 * Reads the Retrofit and client from AppContext on every call, so it holds no state and always
 * returns AppContext's current instances; the other three accessors are fixed at null.
 */
package com.dalveren.app.network.api;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The app's network stack as the start hands it to NetworkApiProvider: the app context's Retrofit
 * (at AppConfig's base URL) and shared client. No network config, info object or TCP client is
 * built at the start, so those are null.
 */
public final class AppApiInfo implements ApiInfo {

    @Override
    public Object getInfo() {
        return null;
    }

    @Override
    public NetworkConfig getNetworkConfig() {
        // Because this always returns null, NetworkApi.getNetworkConfig gives null to its callers
        // while this implementation is registered.
        return null;
    }

    @Override
    public Retrofit getRetrofit() {
        return AppContext.getInstance().getRetrofit();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return AppContext.getInstance().getOkHttpClient();
    }

    @Override
    public Object getNetworkClient() {
        return null;
    }
}
