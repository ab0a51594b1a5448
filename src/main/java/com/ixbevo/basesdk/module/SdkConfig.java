package com.ixbevo.basesdk.module;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies session and environment values to the network layer.
 */
public interface SdkConfig {
    /**
     * Both token getters may throw IOException, so callers must handle a failed read.
     */
    @NotNull
    String getAccessToken() throws IOException;

    @NotNull
    String getRefreshToken() throws IOException;

    @NotNull
    EnvironmentConfig getEnvironment();

    @NotNull
    String getLocale();
}
