/*
 * Keeps a concurrent map from a link's host plus path to a route path. register fills it, resolve
 * turns a match into a NavigationPath, and navigate pushes that path through the app's navigator.
 */
package com.dalveren.app.ui.proxy

import android.app.Activity
import android.net.Uri
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.google.gson.JsonObject

/**
 * Maps a deep link to an app route that is opened directly, without the home screen. The router
 * registers the links it opens (host + path -> route path); with no route for a link, resolve gives
 * null and the link goes on to the home screen.
 */
object DeepLinkRouteResolver {
    private val routes: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    fun register(hostAndPath: String, routePath: String) {
        routes[hostAndPath] = routePath
    }

    /** The route for the link's host and path, or null. */
    @JvmStatic
    fun resolve(activity: Activity, uri: Uri): NavigationPath? {
        // Host and path are joined with no separator, so host "a" with path "/b" looks up "a/b"; a
        // missing part counts as empty, and the query never matters.
        val key = (uri.host ?: "") + (uri.path ?: "")
        val path = routes[key] ?: return null
        return NavigationPath.fromPath(path)
    }

    /** Pushes the route; true when it was opened. */
    @JvmStatic
    fun navigate(route: NavigationPath, activity: Activity, uri: Uri): Boolean {
        return try {
            // Any exception from the push becomes false; the route gets an empty JSON object and
            // PushOption.of(1).
            ShopeeApplication.get().component.navigator().push(activity, route, JsonObject(), PushOption.of(1))
            true
        } catch (e: Exception) {
            false
        }
    }
}
