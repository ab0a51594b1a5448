package com.dalveren.app.biz.home.intentlauncher

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.dalveren.app.biz.home.routes.hometab.HomeTabRoute
import com.dalveren.app.biz.home.ui.home.HomeActivity
import com.dalveren.app.biz.home.ui.home.tabcontroller.HomeTabController
import com.dalveren.app.infra.utils.HostWhitelistProvider
import com.dalveren.commonbase.intentlauncher.IntentLauncher
import com.dalveren.navigator.ScanSourceUtil

@Keep
class ShopeeHomeIntentLauncher : IntentLauncher {

    /**
     * A null deep link yields the redirect "home"; otherwise the link is encoded when a URL helper
     * exists and passed as "home?apprl=<link>".
     */
    override fun getLaunchIntent(activity: Activity, deepLink: String?): Intent {
        return HomeActivity
            .intent(activity)
            .redirectUrl(homeRedirect(deepLink))
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .get()
    }

    /** The home redirect of [getLaunchIntent], which the home navigator shares. */
    fun homeRedirect(deepLink: String?): String {
        val deeplinkPath = deepLink
            ?.let { HostWhitelistProvider.getUrlHelper()?.encodeComponent(it) ?: it }
            ?.let { "?apprl=$it" }
            ?: ""
        return "home" + deeplinkPath
    }

    /**
     * The tab deep link is merged into jObject under "tabapprl" before jObject is serialised as
     * tab data, so the caller's object is changed in place.
     */
    override fun getTabLaunchIntent(activity: Activity, tabDeepLink: String?, jObject: JsonObject): Intent {
        val extJObject = JsonObject()
        extJObject.addProperty("tabapprl", tabDeepLink)
        ScanSourceUtil.merge(jObject, extJObject)
        // A null or blank tab link falls back to the default tab instead of asking the tab
        // controller.
        val destTabId = if (tabDeepLink.isNullOrBlank()) HomeTabRoute.DEFAULT_TAB_ID else HomeTabController.instance.getTabId(tabDeepLink)
        return HomeActivity
            .intent(activity)
            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .tabId(destTabId)
            .tabData(jObject.toString())
            .get()
    }
}
