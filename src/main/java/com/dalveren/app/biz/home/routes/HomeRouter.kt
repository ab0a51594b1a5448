/*
 * Only reads a link and never navigates; any link that cannot carry an app route gives null.
 */
package com.dalveren.app.biz.home.routes

import android.net.Uri
import com.dalveren.app.biz.home.api.navigation.AppNavigation

/**
 * The homepage's app routes: a link to the home screen carries the app route to open in its
 * "apprl" parameter, as the home intent launcher writes it ("home?apprl=<link>").
 */
object HomeRouter : AppNavigation {

    override fun parseAppRoute(routeUrl: String?): String? {
        if (routeUrl.isNullOrBlank()) return null
        val uri = Uri.parse(routeUrl)
        // getQueryParameter throws on an opaque URI such as mailto:x, hence this check.
        if (!uri.isHierarchical) return null
        return uri.getQueryParameter("apprl")?.takeIf { it.isNotBlank() }
    }
}
