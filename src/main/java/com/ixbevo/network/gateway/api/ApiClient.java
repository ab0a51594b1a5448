package com.ixbevo.network.gateway.api;

/** A gateway client that a network module creates over a cookie jar. */
public interface ApiClient {
}
