/*
 * One method returning this plugin's extra routes as a list.
 */
package com.dalveren.base.route

import com.dalveren.navigator.routing.Route

/** A feature plugin whose routes are added only in builds that are not public. */
interface DebugRouteProvider {
    fun provideDebugRoutes(): List<Route>
}
