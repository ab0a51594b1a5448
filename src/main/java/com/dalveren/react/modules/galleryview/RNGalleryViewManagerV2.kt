/*
 * Offers "RNGalleryView" through the alternate package's SimpleViewManager, keeping the
 * RNGalleryViewManager it wraps and making each instance an empty Android View.
 */
package com.dalveren.react.modules.galleryview

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the gallery view, over the React Native manager. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNGalleryViewManagerV2(private val manager: RNGalleryViewManager) : SimpleViewManager<View>() {
    /**
     * Same name as RNGalleryViewManager's.
     */
    override fun getName(): String = "RNGalleryView"

    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
