/*
 * Markwon's image plugin asks this adapter for one bitmap request per drawable, loading the
 * drawable's destination exactly as the markdown gives it. Cancelling goes through clear on the
 * same RequestManager that built the request.
 */
package com.dalveren.markdownview.base.plugins

import android.graphics.Bitmap
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.RequestManager
import com.dalveren.core.imageloader.target.Target
import io.noties.markwon.image.AsyncDrawable

/** Loads markdown images as bitmaps through the app's image loader. */
class ImageLoaderAdapter(private val requestManager: RequestManager) : ImageLoaderPlugin.ImageLoaderApi {
    override fun requestBuilderFor(asyncDrawable: AsyncDrawable): RequestBuilder<Bitmap> =
        requestManager.asBitmap().load(asyncDrawable.destination)

    override fun cancelTarget(target: Target<*>) {
        requestManager.clear(target)
    }
}
