/*
 * Registers the native component "NestedScrollCoordinator" with React Native's UI manager and
 * backs each instance with an empty Android View.
 */
package com.dalveren.react.sdk.view.nestedscroll

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the nested scroll coordinator. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNNestedScrollCoordinatorViewManager() : SimpleViewManager<View>() {
    override fun getName(): String = "NestedScrollCoordinator"

    /**
     * Returns a fresh View bound to the themed context.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
