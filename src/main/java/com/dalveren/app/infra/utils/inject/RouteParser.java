/*
 * Contract mapping a route URL string to the route string it names.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Turns an app route URL into the route it names.
 */
public interface RouteParser {
    String parseAppRoute(String routeUrl);
}
