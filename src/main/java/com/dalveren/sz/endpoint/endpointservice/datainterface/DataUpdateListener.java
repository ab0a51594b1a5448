/*
 * Implementers provide only the boolean form; the no-argument default calls it with sync set to
 * false.
 */
package com.dalveren.sz.endpoint.endpointservice.datainterface;

/** Told when the endpoint service's config data is updated. */
public interface DataUpdateListener {
    default void onEndpointDataUpdated() {
        onEndpointDataUpdated(false);
    }

    void onEndpointDataUpdated(boolean sync);
}
