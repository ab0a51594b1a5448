/*
 * Offers the "RNAlbumListView" component through the alternate package's SimpleViewManager, again
 * backing each instance with an empty Android View.
 */
package com.dalveren.react.modules.albumlist

import android.view.View
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.shopee.react.uimanager.SimpleViewManager

/**
 * The fork's manager of the album list, over the React Native manager. Only its registration in the app's bridge registry
 * is in the tree: it makes plain views under its name.
 */
class RNAlbumListViewManagerV2(private val manager: RNAlbumListViewManager) : SimpleViewManager<View>() {
    override fun getName(): String = "RNAlbumListView"

    /**
     * Each call returns a new, unconfigured View bound to the themed context of the page that asks
     * for it.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): View = View(reactContext)
}
