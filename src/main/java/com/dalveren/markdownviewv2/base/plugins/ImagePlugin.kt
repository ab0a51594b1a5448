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

class ImagePlugin(
    blockInset: Int,
    resources: Resources,
    imageLoader: ImageLoader2
) : io.noties.markwon.AbstractMarkwonPlugin() {

    private val imageRenderer = ImageRenderState(blockInset, resources, imageLoader)

    override fun configureConfiguration(builder: io.noties.markwon.MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(imageRenderer)
    }

    override fun configureSpansFactory(builder: io.noties.markwon.MarkwonSpansFactory.Builder) {
        builder.setFactory(Image::class.java, io.noties.markwon.image.ImageSpanFactory())
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        // Image callbacks are set up before new text is assigned and scheduled after it is set.
        io.noties.markwon.image.AsyncDrawableScheduler.unschedule(textView)
    }

    override fun afterSetText(textView: TextView) {
        io.noties.markwon.image.AsyncDrawableScheduler.schedule(textView)
    }

    class ImageRenderState(
        val blockInset: Int,
        val resources: Resources,
        val imageLoader: ImageLoader2
    ) : io.noties.markwon.image.AsyncDrawableLoader() {
        /**
         * Maps each pending drawable to its loader target so that cancelling can release the
         * request.
         */
        private val pendingTargets = ConcurrentHashMap<io.noties.markwon.image.AsyncDrawable, Target<*>>(2)

        override fun cancel(item: io.noties.markwon.image.AsyncDrawable) {
            // Cancel is a no-op if the load has already finished or was never started.
            pendingTargets.remove(item)?.let(imageLoader::release)
        }

        override fun load(item: io.noties.markwon.image.AsyncDrawable) {
            val target = ImageTarget(item)
            pendingTargets[item] = target
            imageLoader.load2(item)
                .into(target)
        }

        /**
         * No placeholder drawable is shown while loading.
         */
        override fun placeholder(item: io.noties.markwon.image.AsyncDrawable): Drawable? = null

        inner class ImageTarget(private val imageItem: io.noties.markwon.image.AsyncDrawable) : BaseTarget<Bitmap>() {

            override fun onResourceReady(bitmap: Bitmap) {
                // Results are ignored once cancelled or when the drawable is no longer attached.
                if (pendingTargets.remove(imageItem) == null || !imageItem.isAttached) return
                var drawable: Drawable = CenterCropDrawable(resources, bitmap)
                imageItem.imageSize?.width?.takeIf {
                    // Only multi-image blocks, where the factor is greater than 1, get bottom
                    // spacing equal to blockInset.
                    it.unit == "markdown-block" && it.value > 1f
                }?.let {
                    drawable = InsetDrawable(drawable, 0, 0, 0, blockInset)
                }
                // Bounds are applied before the result drawable is handed to the item.
                io.noties.markwon.image.DrawableUtils.applyIntrinsicBoundsIfEmpty(drawable)
                imageItem.result = drawable
            }

            override fun onLoadCleared(errorDrawable: Drawable?) {
                if (imageItem.isAttached) {
                    imageItem.clearResult()
                }
            }

        }

    }

    interface ImageLoader2 {
        fun load2(drawable: io.noties.markwon.image.AsyncDrawable): RequestBuilder<Bitmap>
        fun release(target: Target<*>)
    }
}
