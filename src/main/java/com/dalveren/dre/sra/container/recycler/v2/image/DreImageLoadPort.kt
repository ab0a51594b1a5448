package com.dalveren.dre.sra.container.recycler.v2.image

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.leego.adapter.DREAdapter
import com.dalveren.leego.adapter.imageloader.DrawableCallback

internal class DreImageLoadPort : ImageLoadPort {
    override fun load(url: String, target: ImageView, callback: ImageLoadPort.Callback) {
        // If no loader adapter is returned, nothing loads and the callback is never invoked.
        DREAdapter.getImageLoaderAdapter("")?.loadDrawable(
            url,
            target,
            object : DrawableCallback {
                override fun onDrawableLoaded(drawable: Drawable?) {
                    callback.onDrawableLoaded(drawable)
                }

                override fun onLoadedComplete(data: Any?) {
                    callback.onLoadedComplete(data)
                }

                override fun onDrawableCleared(drawable: Drawable?) {
                    callback.onDrawableCleared(drawable)
                }
            }
        )
    }
}
