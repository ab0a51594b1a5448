package com.dalveren.app.commonbiz.drawer.impl

import android.view.View
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.app.commonbiz.drawer.DrawerOptions
import com.dalveren.app.container.web.protocol.NavDrawerParams
import com.dalveren.app.infra.utils.ext.dpToPx
import com.dalveren.navigator.NavigatorGson
import com.dalveren.navigator.interceptor.NavigationInterceptor
import com.dalveren.navigator.routing.RouteUrl

/**
 * Rewrites navigation props so a drawer-style route carries its computed drawer options under
 * "__dp__" and its animation type under "__anim__".
 */
class DrawerNavInterceptor : NavigationInterceptor {

    override fun allowToProceed(chain: NavigationInterceptor.Chain): Boolean = true

    override fun intercept(chain: NavigationInterceptor.Chain): NavigationInterceptor.Chain {
        val activity = chain.activity
        val props = chain.props
        val path = chain.path
        if (!path.isValid()) {
            return chain
        }
        val aniType = chain.option.animationType
        // Other animation types are left untouched
        if (aniType != 7
            && aniType != 8
            && aniType != 9
        ) {
            return chain
        }
        // Params passed in props win over the URL query; any parse failure or a null URL leaves
        // drawerParams null and falls back to the base options.
        val drawerParams = runCatching {
            if (props.has("__dp__")) {
                NavigatorGson.fromJson<NavDrawerParams>(
                    props.get("__dp__").toString(),
                    NavDrawerParams::class.java)
            } else {
                NavigatorGson.fromJson<NavDrawerParams>(
                    RouteUrl(path.url!!).queryParams.get("__dp__").asString,
                    NavDrawerParams::class.java)
            }
        }.getOrNull()
        // Type 7 gets a tinted mask, lighter when already inside a drawer; types 8 and 9 get a
        // transparent mask and reuse the current drawer height when one is open, else -1.
        val baseOptions = if (aniType == 7) {
            DrawerOptions(
                maskColor = if (activity is DrawerActivity) "#00000033" else "#00000066"
            )
        } else {
            DrawerOptions(
                height = if (activity is DrawerActivity) activity.drawerView.getDrawerHeight() else -1,
                maskColor = "#00000000"
            )
        }
        val options = if (drawerParams != null) baseOptions.mergeWith(drawerParams) else baseOptions
        // Available height is the content view height minus the status bar, so a 2000px content
        // view with a 100px bar gives 1900 to computeHeight before the dp to px step.
        val drawerData = options.copy(
            height = options.computeHeight(
                activity.findViewById<View>(android.R.id.content).height - ThemeHelper.getInstance().getStatusBarHeight(activity),
                activity
            ).dpToPx(activity)
        )
        // A new props object is returned with the original chain's activity, path and option.
        val newProps = props.deepCopy()
        newProps.add("__dp__", drawerData.toJsonObject())
        newProps.addProperty("__anim__", aniType)
        return NavigationInterceptor.Chain(activity, path, newProps, chain.option)
    }
}
