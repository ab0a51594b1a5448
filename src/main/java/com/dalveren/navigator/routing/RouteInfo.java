/*
 * Immutable holder: the module name set at construction is returned unchanged by getModuleName.
 */
package com.dalveren.navigator.routing;

/** A resolved route: the React module that opens it. */
public final class RouteInfo {
    private final String moduleName;

    public RouteInfo(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }
}
