/*
 * The wildcard return type lets a plugin hand back a list of any Route subtype.
 */
package com.dalveren.base.route;

import java.util.List;

/**
 * A feature plugin that brings the in-app routes (app links) it handles.
 */
public interface RouteProvider {

    List<? extends com.dalveren.navigator.routing.Route> provideApprlRoutes();
}
