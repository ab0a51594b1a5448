/*
 * Gives JavaScript a native view type named ScrollCoordinator whose instances are blank Android
 * Views with no props handled.
 */
package com.dalveren.react.sdkv2.view.scrollcoordinator

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the scroll coordinator container. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ReactScrollCoordinatorViewManager() : SimpleViewManager<View>() {
    override fun getName(): String = "ScrollCoordinator"

    /**
     * Each mount gets a new View built on the themed React context passed in.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
