package com.ixbevo.network.gateway.environment.config;

import com.ixbevo.network.config.CertificatePinning;
import com.ixbevo.network.config.HostAllowList;

import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * One set of endpoints, keys and host rules per environment; getEnvironmentType is the key the
 * manager stores it under, so it must be unique.
 */
public interface EnvironmentConfig {

    int getEnvironmentType();

    @NotNull String getName();

    @NotNull String getUserApiUrl();

    @NotNull String getApiUrl();

    @NotNull String getGatewayUrl();

    /**
     * Not marked NotNull; implementations return null when no pinning applies.
     */
    CertificatePinning getPinning();

    @NotNull HostAllowList getHostAllowList();

    int getAppId();

    @NotNull String getPublicKey();

    @NotNull TreeMap<Integer, String> getTable();
}
