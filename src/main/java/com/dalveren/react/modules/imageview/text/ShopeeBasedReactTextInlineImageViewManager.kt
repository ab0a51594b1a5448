/*
 * Registers a manager under "RCTTextInlineImage", the name React Native itself uses for images
 * inside text, and makes each instance an empty Android View.
 */
package com.dalveren.react.modules.imageview.text

import com.dalveren.core.context.CoreContext
import android.view.View
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * React Native's manager of the inline image of a text. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class ShopeeBasedReactTextInlineImageViewManager(private val baseContext: CoreContext) : SimpleViewManager<View>() {
    override fun getName(): String = "RCTTextInlineImage"

    /**
     * Returns a fresh View bound to the themed context.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
