package com.dalveren.navigator.routing.path;

/** The paths a route takes: the navigator's route path under the name a plugin's routes use. */
public interface Path extends RoutePath {
}
