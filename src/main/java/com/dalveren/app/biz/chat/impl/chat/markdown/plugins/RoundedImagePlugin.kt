package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.Spanned
import android.widget.TextView
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownImageCache
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatLayoutConfig
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.chat.sdk.ui.util.HomeSquareDimens
import com.dalveren.chat.sdk.ui.util.ResourceUtils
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
import org.commonmark.node.Image

class RoundedImagePlugin(requester: RoundedImageRequester) : AbstractMarkwonPlugin() {

    private val imageLoader: RoundedImageLoader = RoundedImageLoader(requester)

    interface RoundedImageRequester {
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

    class RoundedImageLoader(
        private val requester: RoundedImageRequester
    ) : AsyncDrawableLoader() {

        private val targets = ConcurrentHashMap<AsyncDrawable, Target<*>>(2)

        companion object {
            private val insetSize = HomeSquareDimens.bottomSpacing
            // Placeholder side: half of the width left after the horizontal padding and the
            // spacing between two items, for a two-column grid.
            private val placeholderSize: Int = (ChatLayoutConfig.getMaxSize(2220, false, false).second - HomeSquareDimens.horizontalPadding * 2 - HomeSquareDimens.itemSpacing) / 2
        }

        override fun placeholder(asyncDrawable: AsyncDrawable): Drawable? {
            val loadingDrawable = AppContextHolder.getInstance().getApplication().applicationContext.resources.getDrawable(R.drawable.bg_product_md_loading, null)
            if (loadingDrawable != null) {
                val imageCache = MarkdownImageCache.getImageSize(asyncDrawable.destination)
                if (imageCache != null) {
                    // Both branches use the square placeholder size, whether or not a cached size
                    // exists.
                    loadingDrawable.setBounds(0, 0, placeholderSize, placeholderSize)
                } else {
                    loadingDrawable.setBounds(0, 0, placeholderSize, placeholderSize)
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
            if (drawable != null && asyncDrawable.isAttached) {
                // Each reuse gets its own mutated copy from constantState, so drawables shown in
                // different places do not share state. The bounds are copied because a new
                // drawable starts with empty bounds.
                val constantState = drawable.constantState
                val newDrawable = constantState?.newDrawable()?.mutate()
                if (newDrawable != null) {
                    newDrawable.bounds = drawable.bounds
                    asyncDrawable.result = newDrawable
                    return
                }
            }
            // request the image if not cached
            val target = RoundedImageTarget(asyncDrawable)
            targets[asyncDrawable] = target
            requester.requestImage(asyncDrawable).into(target)
        }

        inner class RoundedImageTarget(private val request: AsyncDrawable) : BaseTarget<Bitmap>() {
            override fun onResourceReady(r: Bitmap?) {
                val resource = r as Bitmap
                try {
                    // Bitmaps with a zero side are ignored, which avoids dividing by zero in the
                    // crop scale.
                    if (resource.width > 0 && resource.height > 0) {
                        if (targets.remove(request) == null) {
                            return
                        }
                        if (!request.isAttached) {
                            return
                        }
                        val url = request.destination
                        val imageCache = MarkdownImageCache.getImageSize(url)
                        val width = imageCache?.width ?: 0
                        val height = imageCache?.height ?: 0
                        // Falls back to a square placeholder unless both cached sides are
                        // positive.
                        val targetWidth = if (width > 0 && height > 0) width else placeholderSize
                        val targetHeight = if (width > 0 && height > 0) height else placeholderSize

                        val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(output)
                        // center-crop the bitmap into the target size
                        val dx: Float
                        val dy: Float
                        val scale: Float
                        // Cross-multiplied aspect comparison: a wider source is scaled to the
                        // target height and centered horizontally, otherwise it is scaled to the
                        // width and centered vertically. Example: 200x100 into 100x100 gives scale
                        // 1.0, dx = -50.
                        if (resource.width * targetHeight > resource.height * targetWidth) {
                            scale = targetHeight.toFloat() / resource.height
                            dx = (targetWidth.toFloat() - resource.width * scale) * 0.5f
                            dy = 0f
                        } else {
                            scale = targetWidth.toFloat() / resource.width
                            dx = 0f
                            dy = (targetHeight.toFloat() - resource.height * scale) * 0.5f
                        }
                        val matrix = Matrix()
                        matrix.setScale(scale, scale)
                        matrix.postTranslate(dx, dy)
                        canvas.drawBitmap(resource, matrix, Paint(Paint.FILTER_BITMAP_FLAG))

                        val strokeWidth = HomeSquareDimens.lineWidth / 2
                        val strokeColor = ResourceUtils.getColor(R.color.black09)
                        val rx = HomeSquareDimens.cornerRadius
                        val paint = Paint().apply {
                            color = strokeColor
                            style = Paint.Style.STROKE
                            this.strokeWidth = strokeWidth.toFloat()
                            isAntiAlias = true
                        }
                        // The rect is inset by half the stroke so the border line stays fully
                        // inside the bitmap.
                        val halfStroke = strokeWidth / 2f
                        canvas.drawRoundRect(
                            RectF(halfStroke, halfStroke, targetWidth - halfStroke, targetHeight - halfStroke),
                            rx.toFloat(),
                            rx.toFloat(),
                            paint
                        )

                        val roundedDrawable = androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(AppContextHolder.getInstance().getApplication().applicationContext.resources, output).apply {
                            // Rounded corners use the same radius as the stroked border so the two
                            // line up.
                            cornerRadius = rx.toFloat()
                        }
                        // A bottom inset adds spacing below each image within the text.
                        val bitmapDrawable = InsetDrawable(roundedDrawable, 0, 0, 0, insetSize)
                        DrawableUtils.applyIntrinsicBoundsIfEmpty(bitmapDrawable)
                        request.result = bitmapDrawable
                        MarkdownImageCache.drawableCache.put(url, bitmapDrawable)
                    }
                } catch (ignored: Throwable) {
                    ErrorReporter.report(ignored, ignored)
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                if (request.isAttached) {
                    request.clearResult()
                }
            }
        }
    }
}
