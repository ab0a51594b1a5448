/*
 * Uses the same name and the same empty View as the manager in com.dalveren.coundownview, but is
 * built on the SimpleViewManager of another uimanager package.
 */
package com.dalveren.coundownviewv2

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the countdown view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNCountdownViewManager() : SimpleViewManager<View>() {
    override fun getName(): String = "RNCountdownView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
