/*
 * Callback for one image load; onLoadedComplete has an empty default body, so implementers need
 * only the two drawable methods.
 */
package com.dalveren.leego.adapter.imageloader

import android.graphics.drawable.Drawable

/**
 * Result of one image load: the drawable (null when the load failed), its clearing, and the
 * load data once complete.
 */
interface DrawableCallback {
    fun onDrawableLoaded(drawable: Drawable?)

    fun onDrawableCleared(drawable: Drawable?)

    fun onLoadedComplete(data: Any?) {
    }
}
