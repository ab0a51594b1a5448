/*
 * onResourceReady ignores the bitmap, so nothing here keeps or shows the loaded image.
 */
package com.dalveren.plugins.chat.recommendproductlist

import android.graphics.Bitmap
import com.dalveren.core.imageloader.target.SimpleTarget

/** Target of a product thumbnail fetched ahead of its card; the fetch alone is the point. */
class ThumbnailPreloadTarget : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap) {
    }
}
