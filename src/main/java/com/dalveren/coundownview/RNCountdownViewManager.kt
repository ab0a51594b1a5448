/*
 * Registers under the name RNCountdownView, the name JavaScript uses for the component; each
 * instance it creates is an empty android View with nothing drawn in it.
 */
package com.dalveren.coundownview

import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the countdown view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNCountdownViewManager() : SimpleViewManager<View>() {
    override fun getName(): String = "RNCountdownView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
