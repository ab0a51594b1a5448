package com.ixbevo.network.gateway.api;

/** A value the gateway reads anew for each request, such as the locale or a location. */
public interface ValueProvider {
    String getValue();
}
