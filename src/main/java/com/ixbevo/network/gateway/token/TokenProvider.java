package com.ixbevo.network.gateway.token;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies tokens to the gateway and decides when a request's token must be renewed.
 */
public interface TokenProvider {
    @NotNull
    ScanSourceUtil requestToken(@NotNull String tokenKey, String token);

    @NotNull
    ScanSourceUtil getAccessToken();

    @NotNull
    ScanSourceUtil getRefreshToken();

    boolean isTokenExpired(@NotNull TokenRequest tokenRequest);

    boolean needsRefresh(@NotNull TokenRequest tokenRequest);
}
