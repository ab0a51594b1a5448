package com.dalveren.dre.sra.container.recycler.v2.image

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Callbacks may arrive after the caller's state has changed, so callers must check whether a
 * result still applies.
 */
internal interface ImageLoadPort {
    fun load(url: String, target: ImageView, callback: Callback)

    interface Callback {
        fun onDrawableLoaded(drawable: Drawable?)
        fun onLoadedComplete(data: Any?)
        // Reported when the loader drops a drawable it delivered earlier.
        fun onDrawableCleared(drawable: Drawable?)
    }
}
