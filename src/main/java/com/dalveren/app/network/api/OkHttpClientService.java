/*
 * A one-call setup hook: callers fetch it from the service router and then call setup.
 */
package com.dalveren.app.network.api;

/**
 * Sets up the app's shared HTTP client ahead of the first request (looked up in the service
 * router).
 */
public interface OkHttpClientService {
    void setup();
}
