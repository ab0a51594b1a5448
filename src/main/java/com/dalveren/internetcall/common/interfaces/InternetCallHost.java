package com.dalveren.internetcall.common.interfaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Services the host application supplies to the call module: version, HTTP client, business id and
 * lifecycle hooks.
 */
public interface InternetCallHost {
    @NotNull String getAppVersion();

    @NotNull OkHttpClient getHttpClient();

    void init();

    @NotNull String getBizId();

    /**
     * Takes a Kotlin Function0 so Kotlin callers can pass a lambda. When it runs is up to the
     * implementation.
     */
    void runWhenReady(@NotNull Function0<Unit> runnable);

    void release();
}
