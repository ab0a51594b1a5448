/*
 * Registers "ScrollCoordinatorV2" with React Native's UI manager and backs each instance with an
 * empty Android View.
 */
package com.dalveren.react.sdk.view.scrollcoordinator.v2

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the second scroll coordinator container. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ReactScrollCoordinatorViewManager2() : SimpleViewManager<View>() {
    override fun getName(): String = "ScrollCoordinatorV2"

    /**
     * Returns a fresh View bound to the themed context.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
