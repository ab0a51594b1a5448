package com.ixbevo.network.gateway.api;

/** The device network a request is configured for. */
public final class NetworkInfo {
}
