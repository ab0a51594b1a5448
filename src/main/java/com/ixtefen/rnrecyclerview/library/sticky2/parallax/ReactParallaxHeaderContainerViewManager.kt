/*
 * React Native matches the JS component to this manager by getName and calls createViewInstance
 * once per mounted instance; no properties are exported, so only the base view props that the
 * superclass handles apply.
 */
package com.ixtefen.rnrecyclerview.library.sticky2.parallax

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the parallax header container. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ReactParallaxHeaderContainerViewManager() : SimpleViewManager<View>() {
    override fun getName(): String = "ParallaxHeaderContainer"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
