/*
 * Null-tolerant lookup: it returns null before any ApiInfo is registered, otherwise whatever the
 * registered one returns.
 */
package com.dalveren.app.network.api;

/**
 * Static access to the registered network config.
 */
public final class NetworkApi {

    private NetworkApi() {
    }

    public static NetworkConfig getNetworkConfig() {
        ApiInfo info = NetworkApiProvider.get();
        return info != null ? info.getNetworkConfig() : null;
    }
}
