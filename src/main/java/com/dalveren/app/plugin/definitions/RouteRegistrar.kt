/*
 * One path per call and no result, so handling of duplicate paths is up to the implementation.
 */
package com.dalveren.app.plugin.definitions

/** Takes each path an SDK router of a plugin serves. The app registers it in the service router. */
interface RouteRegistrar {
    fun register(path: String)
}
