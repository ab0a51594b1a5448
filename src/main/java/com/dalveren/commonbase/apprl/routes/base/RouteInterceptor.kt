/*
 * An interceptor is itself a Route, and isEnabled lets it be switched off. intercept receives the
 * activity, the route, the JSON payload and two transition flags; everything except the flags may
 * be null.
 */
package com.dalveren.commonbase.apprl.routes.base

import android.app.Activity
import com.dalveren.navigator.routing.AppRL
import com.dalveren.navigator.routing.Route
import com.google.gson.JsonObject

/** Asked before a route opens; returning true consumes the route, false lets it open. */
interface RouteInterceptor : Route {
    fun isEnabled(): Boolean

    fun intercept(activity: Activity?, appRL: AppRL?, json: JsonObject?, supportSlide: Boolean, isPop: Boolean): Boolean
}
