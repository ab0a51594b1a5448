/*
 * Immutable holder: the path given at construction is returned unchanged by getPath.
 */
package com.dalveren.navigator.routing;

/** A request to open a route path, as the navigator hands it to the route that takes it. */
public final class RoutingRequest {
    private final String path;

    public RoutingRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
