package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.TextView
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownImageCache
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatLayoutConfig
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.target.BaseTarget
import com.dalveren.core.imageloader.target.Target
import com.dalveren.vn.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.AsyncDrawableScheduler
import io.noties.markwon.image.DrawableUtils
import io.noties.markwon.image.ImageSpanFactory
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt
import org.commonmark.node.Image

class ChatImagePlugin(requester: ChatImageRequester) : AbstractMarkwonPlugin() {
    private val imageLoader: ChatImageLoader = ChatImageLoader(requester)

    interface ChatImageRequester {
        fun requestImage(item: AsyncDrawable): RequestBuilder<Bitmap>
        fun cancel(target: Target<*>)
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(imageLoader)
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        val plugin = ImageSpanFactory()
        builder.setFactory(Image::class.java, plugin)
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        AsyncDrawableScheduler.unschedule(textView)
    }

    override fun afterSetText(textView: TextView) {
        AsyncDrawableScheduler.schedule(textView)
    }

    class ChatImageLoader(
        private val requester: ChatImageRequester
    ) : AsyncDrawableLoader() {

        /**
         * Holds in-flight targets per async drawable, so cancel and the result callback can tell
         * whether a request is still live.
         */
        private val targets = ConcurrentHashMap<AsyncDrawable, Target<*>>(2)

        companion object {
            private val maxWidth: Int = ChatLayoutConfig.getMaxSize(2220, false, false).second
        }

        override fun placeholder(asyncDrawable: AsyncDrawable): Drawable? {
            val loadingDrawable = AppContextHolder.getInstance().getContext().resources.getDrawable(R.drawable.md_img_loading, null)
            if (loadingDrawable != null) {
                // Uses the known image size when one is cached, so the text does not reflow when
                // the image arrives.
                val imageCache = MarkdownImageCache.getImageSize(asyncDrawable.destination)
                if (imageCache != null) {
                    loadingDrawable.setBounds(0, 0, imageCache.width ?: 0, imageCache.height ?: 0)
                } else {
                    loadingDrawable.setBounds(0, 0, loadingDrawable.intrinsicWidth, loadingDrawable.intrinsicHeight)
                }
                return loadingDrawable
            }
            return null
        }

        override fun cancel(asyncDrawable: AsyncDrawable) {
            val target = targets.remove(asyncDrawable)
            if (target != null) {
                requester.cancel(target)
            }
        }

        override fun load(asyncDrawable: AsyncDrawable) {
            val url = asyncDrawable.destination
            // try to load from cache first
            val drawable = MarkdownImageCache.drawableCache[url]
            // Served from cache only while attached. The same cached instance is shared, so its
            // bounds carry over.
            if (drawable != null && asyncDrawable.isAttached) {
                asyncDrawable.result = drawable
            } else {
                // request the image if not cached
                val target = ChatImageTarget(asyncDrawable)
                // Registered before the request starts so the result callback and cancel both find
                // it in the map.
                targets[asyncDrawable] = target
                requester.requestImage(asyncDrawable).into(target)
            }
        }

        inner class ChatImageTarget(private val request: AsyncDrawable) : BaseTarget<Bitmap>() {
            override fun onResourceReady(r: Bitmap?) {
                val resource = r as Bitmap
                // If the drawable was already cancelled, its target is gone from the map, so a
                // late result is dropped and nothing is cached.
                if (targets.remove(request) == null) {
                    return
                }
                // A drawable no longer attached to a view is not updated.
                if (!request.isAttached) {
                    return
                }
                val url = request.destination
                val width = Ref.IntRef()
                val height = Ref.IntRef()
                val imageCache = MarkdownImageCache.getImageSize(url)
                if (imageCache != null) {
                    width.element = imageCache.width ?: 0
                    height.element = imageCache.height ?: 0
                }
                // Without a cached size, the bitmap is scaled by density and capped at maxWidth,
                // keeping the aspect ratio. Example: a 400x200 bitmap at density 3 gives 1200
                // wide; if maxWidth is 1000, the height is 1000/400*200 = 500.
                if (width.element <= 0 || height.element <= 0) {
                    // scale by density, capped at the max width, keeping the aspect ratio
                    val density = AppContextHolder.getInstance().getContext().resources.displayMetrics.density
                    val bmpWidth = (resource.width * density).coerceAtMost(maxWidth.toFloat())
                    // A zero-width bitmap cannot give a ratio, so only the height is scaled by
                    // density.
                    val bmpHeight = if (resource.width > 0) bmpWidth / resource.width * resource.height else density * resource.height
                    width.element = bmpWidth.roundToInt()
                    // The height is kept at least 1 so the drawable never has empty bounds.
                    height.element = max(1, bmpHeight.roundToInt())
                }
                val bitmapDrawable = SizedBitmapDrawable(resource, width, height, AppContextHolder.getInstance().getContext().resources)
                bitmapDrawable.setBounds(0, 0, width.element, height.element)
                DrawableUtils.applyIntrinsicBoundsIfEmpty(bitmapDrawable)
                request.result = bitmapDrawable
                // put into cache after target has been processed
                MarkdownImageCache.drawableCache.put(url, bitmapDrawable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // When the load is cleared, an attached drawable's result is reset.
                if (request.isAttached) {
                    request.clearResult()
                }
            }
        }
    }
}
