/*
 * Offers "RNScratchView" through the alternate package's SimpleViewManager, keeping the core
 * context it is built with.
 */
package com.dalveren.react.modules.scratchview

import com.dalveren.core.context.CoreContext
import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the scratch card view. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNScratchViewManagerV2(private val baseContext: CoreContext) : SimpleViewManager<View>() {
    override fun getName(): String = "RNScratchView"

    /**
     * Each call returns a new, unconfigured View bound to the themed context of the page that asks
     * for it.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
