package com.dalveren.markdownviewv2.base.plugins

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.Spanned
import android.widget.TextView
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.target.BaseTarget
import com.dalveren.core.imageloader.target.Target
import org.commonmark.node.Image
import java.util.concurrent.ConcurrentHashMap

internal class ImagePlugin(
    blockInset: Int,
    resources: Resources,
    imageLoader: ImageLoader2
) : io.noties.markwon.a() {

    private val imageRenderer = ImageRenderState(blockInset, resources, imageLoader)

    override fun c(builder: io.noties.markwon.g.b) {
        builder.b = imageRenderer
    }

    override fun b(builder: io.noties.markwon.j.a) {
        (builder as io.noties.markwon.k.a).b(Image::class.java, io.noties.markwon.image.p())
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        // Image callbacks are set up before new text is assigned and scheduled after it is set.
        io.noties.markwon.image.g.c(textView)
    }

    override fun afterSetText(textView: TextView) {
        io.noties.markwon.image.g.b(textView)
    }

    class ImageRenderState(
        val blockInset: Int,
        val resources: Resources,
        val imageLoader: ImageLoader2
    ) : io.noties.markwon.image.b() {
        /**
         * Maps each pending drawable to its loader target so that cancelling can release the
         * request.
         */
        private val pendingTargets = ConcurrentHashMap<io.noties.markwon.image.a, Target<*>>(2)

        override fun a(item: io.noties.markwon.image.a) {
            // Cancel is a no-op if the load has already finished or was never started.
            pendingTargets.remove(item)?.let(imageLoader::release)
        }

        override fun b(item: io.noties.markwon.image.a) {
            val target = ImageTarget(item)
            pendingTargets[item] = target
            imageLoader.load2(item)
                .into(target)
        }

        /**
         * No placeholder drawable is shown while loading.
         */
        override fun c(item: io.noties.markwon.image.a): Drawable? = null

        inner class ImageTarget(private val imageItem: io.noties.markwon.image.a) : BaseTarget<Bitmap>() {

            override fun onResourceReady(bitmap: Bitmap) {
                // Results are ignored once cancelled or when the drawable is no longer attached.
                if (pendingTargets.remove(imageItem) == null || !imageItem.d()) return
                var drawable: Drawable = CenterCropDrawable(resources, bitmap)
                imageItem.c?.a_4?.takeIf {
                    // Only multi-image blocks, where the factor is greater than 1, get bottom
                    // spacing equal to blockInset.
                    it.b == "markdown-block" && it.a_4 > 1f
                }?.let {
                    drawable = InsetDrawable(drawable, 0, 0, 0, blockInset)
                }
                // Bounds are applied before the result drawable is handed to the item.
                io.noties.markwon.image.j.a(drawable)
                imageItem.f(drawable)
            }

            override fun onLoadCleared(errorDrawable: Drawable?) {
                if (imageItem.d()) {
                    imageItem.a()
                }
            }

        }

    }

    interface ImageLoader2 {
        fun load2(drawable: io.noties.markwon.image.a): RequestBuilder<Bitmap>
        fun release(target: Target<*>)
    }
}
