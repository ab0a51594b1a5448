/*
 * Gives JavaScript a native view type named VirtualListenerViewGroup; instances are blank Android
 * Views with no props handled.
 */
package com.dalveren.react.sdkv2.view.virtualistener

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the virtual listener group. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class VirtualListenerViewGroupManager() : SimpleViewManager<View>() {
    override fun getName(): String = "VirtualListenerViewGroup"

    /**
     * A fresh View per mount, built on the themed React context given.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
