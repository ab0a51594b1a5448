/*
 * Registers the native component "ImageBoundBox" with React Native's UI manager and backs each
 * instance with an empty Android View, keeping the core context it is built with.
 */
package com.dalveren.react.sdk.view.boundbox

import com.dalveren.core.context.CoreContext
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the image bound box. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ImageBoundBoxViewManager(private val baseContext: CoreContext) : SimpleViewManager<View>() {
    override fun getName(): String = "ImageBoundBox"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
