package com.dalveren.app.biz.home.ui.home.native_home.comps

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.biz.home.api.config.ComponentConfigure2
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.navigator.NavigationPath
import com.google.gson.JsonObject

/**
 * What the home page's components share: opening a link as the app's own, through its navigator.
 * The homepage service hands it out (componentConfigure).
 */
object ComponentConfigure : ComponentConfigure2 {
    /** Opens the app link from the activity the user last brought to the front; false when none. */
    @JvmStatic
    fun openAppRL(url: String): Boolean {
        if (url.isEmpty()) return false
        val activity = AppContext.get().activityTracker.activities.maxByOrNull { it.value.timestamp }?.key
            ?: return false
        ShopeeApplication.get().component.navigator().open(activity, JsonObject(), NavigationPath.fromPath(url))
        return true
    }
}
