package com.dalveren.react.modules.scratchview

import android.content.Context
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the scratch card view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNScratchViewManager(private val baseContext: Context) : SimpleViewManager<View>() {
    override fun getName(): String = "RNScratchView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
