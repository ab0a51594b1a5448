/*
 * Opens an app link for the home page's components by pushing it on the app navigator over the
 * activity with the newest tracker timestamp. The short overloads pass an empty JSON object and no
 * push option to the full ones. The fallback pair checks the link against both the home redirect
 * routes and the navigator's routers, then hands the link it chose to openAppRL.
 */
package com.dalveren.app.biz.home.ui.home.native_home.comps

import com.dalveren.app.application.HomeRedirectNavigator
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.biz.home.api.config.ComponentConfigure2
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.NavigatorRouting
import com.google.gson.JsonObject

/**
 * What the home page's components share: opening a link as the app's own, through its navigator.
 * The homepage service hands it out (componentConfigure).
 */
object ComponentConfigure : ComponentConfigure2 {
    /** Opens the app link from the activity the user last brought to the front; false when none. */
    @JvmStatic
    fun openAppRL(url: String): Boolean = openAppRL(url, JsonObject(), null)

    /** Opens the app link with its data, pushed as [option] asks; false for an empty link or no activity. */
    @JvmStatic
    fun openAppRL(url: String, data: JsonObject, option: PushOption?): Boolean {
        if (url.isEmpty()) return false
        // Picks the tracked activity with the largest timestamp; with no tracked activities
        // maxByOrNull yields null, so the method returns false without pushing.
        val activity = AppContext.get().activityTracker.activities.maxByOrNull { it.value.timestamp }?.key
            ?: return false
        ShopeeApplication.get().component.navigator().push(activity, NavigationPath.fromPath(url), data, option)
        return true
    }

    /** Opens the link when a route of the app serves it, else the fallback link. */
    @JvmStatic
    fun openAppRLWithFallback(url: String, fallbackUrl: String): Boolean =
        openAppRLWithFallback(url, fallbackUrl, JsonObject(), null)

    /** Opens the link with its data and option when a route of the app serves it, else the fallback link. */
    @JvmStatic
    fun openAppRLWithFallback(url: String, fallbackUrl: String, data: JsonObject, option: PushOption?): Boolean {
        // An empty link counts as not served and goes to the fallback. The fallback is not checked
        // against any route, and an empty fallback makes openAppRL return false.
        val served = url.isNotEmpty() &&
            (HomeRedirectNavigator.findRoute(url) != null || NavigatorRouting.getInstance().findRouter(url) != null)
        return if (served) openAppRL(url, data, option) else openAppRL(fallbackUrl, data, option)
    }
}
