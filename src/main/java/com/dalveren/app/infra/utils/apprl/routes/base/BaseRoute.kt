/*
 * Base for in-app routes. Subclasses name the target activity and path, and the default navigate
 * builds an Intent through createIntent and starts it from the given activity.
 */
package com.dalveren.app.infra.utils.apprl.routes.base

import android.app.Activity
import android.content.Intent
import com.dalveren.navigator.routing.AppRL
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.RoutePath
import com.google.gson.JsonObject

/**
 * An in-app route: the navigator hands it the apprl whose path it serves. By default it opens the
 * intent it creates (its activity class, the route's JSON as the "data" extra).
 */
abstract class BaseRoute : Route {
    abstract fun getActivityClass(): Class<out Activity>?

    abstract fun getPath(): RoutePath?

    /** Of two routes serving one path, the higher priority opens it. */
    open fun getPriority(): Int = 0

    /** Whether [navigate] opens the page itself rather than starting [createIntent]'s intent. */
    open fun usesCustomNavigation(): Boolean = false

    open fun createIntent(activity: Activity?, appRL: AppRL?, json: JsonObject?, isPop: Boolean): Intent? {
        // With no activity class there is no intent, and navigate then does nothing.
        val activityClass = getActivityClass() ?: return null
        // The JSON is stored as its string form; a null json stores a null "data" extra.
        return Intent(activity, activityClass).putExtra("data", json?.toString())
    }

    open fun navigate(activity: Activity?, appRL: AppRL?, json: JsonObject?, supportSlide: Boolean, isPop: Boolean) {
        // A null activity skips the start even when an intent was built.
        createIntent(activity, appRL, json, isPop)?.let { activity?.startActivity(it) }
    }
}
