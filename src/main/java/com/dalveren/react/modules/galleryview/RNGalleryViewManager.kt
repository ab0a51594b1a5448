/*
 * Registers the native component "RNGalleryView" with React Native's UI manager, and each instance
 * is an empty Android View. The core context, the Boolean flag and the Callback given at
 * construction stay in private fields.
 */
package com.dalveren.react.modules.galleryview

import com.dalveren.core.context.CoreContext
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the gallery view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNGalleryViewManager(private val baseContext: CoreContext, private val enabled: Boolean, private val callback: Callback) : SimpleViewManager<View>() {
    /** What the app hands the views for the work they leave to it. */
    interface Callback

    override fun getName(): String = "RNGalleryView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
