/*
 * Each report pairs a string tag with the throwable.
 */
package com.ixbevo.network.gateway.api;

/** Where the gateway client reports its errors. */
public interface ErrorCallback {
    void onError(String tag, Throwable error);
}
