/*
 * Opens pages from one activity: app paths go through the user service navigator, and web pages go
 * through the web page service taken from the ServiceRouter.
 */
package com.dalveren.app.commonbiz.baseutils.util

import android.app.Activity
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.navigator.NavigationPath
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.core.servicerouter.ServiceRouter
import com.google.gson.JsonObject

/** A screen's navigator: opens pages from [activity] through the app navigator. */
class Navigator(private val activity: Activity) {
    /** Opens the app path with its data. */
    fun navigate(path: String, data: JsonObject? = null) {
        // The path name is wrapped in a NavigationPath and the data may be null; for example,
        // openHelpCenter("faq") arrives here as HELP_CENTER with {"type":"faq"}.
        UserServiceLocator.getNavigator().push(activity, NavigationPath.of(path), data, null)
    }

    /** The web page of [url]. */
    fun openUrl(url: String) {
        // Without a registered web page service, the call does nothing.
        val service = ServiceRouter.get(WebPageService::class.java) ?: return
        activity.startActivity(service.createSimpleWebPageIntent(activity, url, null))
    }

    /** The main/sub-account login page. */
    fun openMainSubAccountLogin() = navigate("MAIN_SUB_ACCOUNT_LOGIN")

    /** The help center page of [type]. */
    fun openHelpCenter(type: String) = navigate("HELP_CENTER", JsonObject().apply { addProperty("type", type) })
}
