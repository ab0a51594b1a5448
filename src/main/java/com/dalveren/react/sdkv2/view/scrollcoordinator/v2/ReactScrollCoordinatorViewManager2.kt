/*
 * Gives JavaScript a native view type named ScrollCoordinatorV2; instances are blank Android Views
 * and no props are handled.
 */
package com.dalveren.react.sdkv2.view.scrollcoordinator.v2

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the second scroll coordinator container. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ReactScrollCoordinatorViewManager2() : SimpleViewManager<View>() {
    /**
     * Distinct from the first coordinator's name, so both types can be registered together.
     */
    override fun getName(): String = "ScrollCoordinatorV2"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
