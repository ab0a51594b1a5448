/*
 * Registers "RNImageView" through the alternate package's SimpleViewManager, keeping the core
 * context and Callback it is built with and making each instance an empty Android View.
 */
package com.dalveren.react.modules.imageviewv2

import com.dalveren.core.context.CoreContext
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the image view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNImageViewManager(private val baseContext: CoreContext, private val callback: Callback) : SimpleViewManager<View>() {
    /** What the app hands the views for the work they leave to it. */
    interface Callback

    /**
     * Same name as the imageview package's manager.
     */
    override fun getName(): String = "RNImageView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
