package com.dalveren.markdownview.base.plugins

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.Spanned
import android.widget.TextView
import com.dalveren.core.imageloader.RequestBuilder
import com.dalveren.core.imageloader.target.BaseTarget
import com.dalveren.core.imageloader.target.Target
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

/**
 * Markdownview 图片加载插件
 */
class ImageLoaderPlugin(
    blockInsetPx: Int,
    resources: Resources,
    imageLoader: ImageLoaderApi
) : AbstractMarkwonPlugin() {
    private val imageStore = ImageLoaderHandler(blockInsetPx, resources, imageLoader)
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(imageStore)
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(Image::class.java, ImageSpanFactory())
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        AsyncDrawableScheduler.unschedule(textView)
    }

    override fun afterSetText(textView: TextView) {
        AsyncDrawableScheduler.schedule(textView)
    }

    interface ImageLoaderApi {
        fun requestBuilderFor(asyncDrawable: AsyncDrawable): RequestBuilder<Bitmap>
        fun cancelTarget(target: Target<*>)
    }

    /**
     * 图片加载实现
     * @property imageLoader 入参执行图片加载
     * @property pendingTargets 允许取消的图片请求
     */
    class ImageLoaderHandler(
        private val blockInsetPx: Int,
        private val resources: Resources,
        private val imageLoader: ImageLoaderApi
    ) : AsyncDrawableLoader() {
        /**
         * Maps each drawable to its in-flight target, so a cancel can find the request and a late
         * result for a removed drawable is ignored.
         */
        private val pendingTargets: ConcurrentHashMap<AsyncDrawable, Target<*>> =
            ConcurrentHashMap(2)

        override fun placeholder(asyncDrawable: AsyncDrawable): Drawable? {
            // 不提供占位图
            return null
        }

        override fun load(asyncDrawable: AsyncDrawable) {
            val target = BitmapTarget(asyncDrawable)
            // The target is stored before the request starts, so a result arriving immediately
            // still finds its entry.
            pendingTargets[asyncDrawable] = target
            val requestBuilder = imageLoader.requestBuilderFor(asyncDrawable)
            requestBuilder.into(target)
        }

        override fun cancel(drawable: AsyncDrawable) {
            // The removal happens once, so a later onResourceReady for the same drawable finds no
            // entry and does nothing.
            val target = pendingTargets.remove(drawable)
            target?.apply { imageLoader.cancelTarget(this) }
        }

        /**
         * 重写 markwon 图片加载实现，实现设置图片完成
         */
        inner class BitmapTarget(private val asyncDrawable: AsyncDrawable) : BaseTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap) {
                // Removing the entry both marks this request done and checks that it was not
                // cancelled meanwhile.
                val newTarget = pendingTargets.remove(asyncDrawable)
                // 如果没有该图片，忽略
                if (newTarget != null && asyncDrawable.isAttached) {
                    var drawable: Drawable = CenterCropBitmapDrawable(resources, resource)
                    // Multi-image blocks, whose width unit is markdown-block with a value above 1,
                    // get blockInsetPx of bottom padding to space out rows.
                    val sizeScale = asyncDrawable.imageSize?.width?.let {
                        it.unit == "markdown-block" && it.value > 1
                    } ?: false
                    if (sizeScale) {
                        drawable = InsetDrawable(drawable, 0, 0, 0, blockInsetPx)
                    }
                    // Bounds are set before the drawable is handed to the AsyncDrawable.
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(drawable)
                    asyncDrawable.result = drawable
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // The result is cleared only while the drawable is still attached.
                if (asyncDrawable.isAttached) {
                    asyncDrawable.clearResult()
                }
            }
        }
    }
}
