package com.ixbevo.basesdk.module;

import android.content.Context;

import com.ixbevo.network.gateway.api.ApiClient;
import com.ixbevo.network.gateway.api.ApiRequest;
import com.ixbevo.network.gateway.api.ApiResponse;
import com.ixbevo.network.gateway.api.NetworkInfo;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

import org.jetbrains.annotations.NotNull;

/**
 * Network entry point; init takes a context and comes before the other calls here.
 */
public interface NetworkModule {
    void init(@NotNull Context context);

    @NotNull
    ApiClient createApiClient(@NotNull CookieJar cookieJar);

    @NotNull
    Interceptor createInterceptor();

    /**
     * Both execute methods take a typed request and give back a response typed to match it.
     */
    @NotNull
    <T> ApiResponse<T> executeRequest(@NotNull ApiRequest<T> request);

    @NotNull
    <T> ApiResponse<T> executeRequestAsync(@NotNull ApiRequest<T> request);

    /**
     * The network info may be null, unlike the request.
     */
    void configure(NetworkInfo networkInfo, @NotNull ApiRequest request);
}
