/*
 * Collects routes under a name; the copy-on-write list lets routes be read while others are being
 * added.
 */
package com.dalveren.navigator.routing

/** A named group of routes, as a plugin's routes are added to the navigator. */
class AppRouter(val name: String) {
    val routes: MutableList<Route> = java.util.concurrent.CopyOnWriteArrayList()

    fun addRoute(route: Route) {
        routes.add(route)
    }
}
