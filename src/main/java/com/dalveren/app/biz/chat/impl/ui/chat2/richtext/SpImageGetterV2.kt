package com.dalveren.app.biz.chat.impl.ui.chat2.richtext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalveren.app.R
import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags
import com.dalveren.app.commonbiz.baseui.util.ContextHelper
import com.dalveren.chat.sdk.ui.richtext.RichTextImageCache
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * ImageGetter that shows a loading placeholder at once and swaps in the loaded bitmap later;
 * fixedWidth is used only when useFixedWidth is true.
 */
class SpImageGetterV2(
    val textView: TextView,
    val useFixedWidth: Boolean,
    val fixedWidth: Int
) : Html.ImageGetter {

    /**
     * The lifecycle scope of the activity that hosts the text view, found from its context so it is
     * there before the view is attached; null when that activity is not a lifecycle owner, in which
     * case the coroutine path never loads the image.
     */
    private val coroutineScope: LifecycleCoroutineScope? by lazy {
        (ContextHelper.getActivity(textView.context) as? LifecycleOwner)?.lifecycleScope
    }

    /**
     * Placeholder handed to Html that keeps its identity while its inner drawable is replaced, and
     * reports its bounds as its intrinsic size.
     */
    class DelegateDrawable : Drawable() {
        var drawable: Drawable? = null

        override fun getOpacity(): Int {
            return drawable?.opacity ?: PixelFormat.TRANSLUCENT
        }

        override fun draw(canvas: Canvas) {
            val d = drawable ?: return
            d.bounds = bounds
            d.draw(canvas)
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            drawable?.colorFilter = colorFilter
        }

        override fun setAlpha(alpha: Int) {
            drawable?.alpha = alpha
        }

        override fun getIntrinsicWidth(): Int = bounds.width()

        override fun getIntrinsicHeight(): Int = bounds.height()

        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            drawable?.bounds = bounds
        }
    }

    fun showBitmap(url: String, bitmap: Bitmap, dr: DelegateDrawable) {
        val metrics = textView.resources.displayMetrics
        val scale = metrics.density
        // Example: a 100px-wide bitmap at density 3 wants 300px; with an available width of 240 it
        // is capped to 240 and the height scales by 240/100.
        val availableWidth = if (useFixedWidth) fixedWidth.toFloat() else textView.width.toFloat()
        val imgWidth = (bitmap.width * scale).coerceAtMost(availableWidth)
        var imgHeight = bitmap.height * scale
        if (bitmap.width > 0) {
            imgHeight = bitmap.height * (imgWidth / bitmap.width.toFloat())
        }

        val width = imgWidth.roundToInt()
        // Height is at least 1, so a very flat or zero-height image still gets a non-empty box.
        val height = max(1, imgHeight.roundToInt())
        val sizedDrawable = SizedBitmapDrawable(
            resources = textView.context.resources,
            bitmap = bitmap,
            widthPx = width,
            heightPx = height
        )
        sizedDrawable.setBounds(0, 0, width, height)

        RichTextImageCache.cache[url] = sizedDrawable

        dr.setBounds(0, 0, width, height)
        // Detaches the old inner drawable's callback so it cannot invalidate the view after being
        // replaced.
        if (dr.drawable !== sizedDrawable) {
            dr.drawable?.callback = null
            dr.drawable = sizedDrawable
            sizedDrawable.callback = dr.getCallback()
            dr.invalidateSelf()
        }

        // Reassigning the text makes the TextView measure spans again with the new bounds.
        textView.text = textView.text
        textView.invalidate()
        textView.requestLayout()
    }

    override fun getDrawable(source: String): Drawable? {
        val cache = RichTextImageCache.cache
        // A cached entry is returned as is, with no placeholder and no new load.
        if (cache.containsKey(source)) {
            return cache[source]
        }
        val dr = DelegateDrawable()
        dr.callback = textView
        val d = ResourcesCompat.getDrawable(textView.context.resources, R.drawable.screen_loading, null)
            ?: return null
        val w = d.intrinsicWidth
        val h = d.intrinsicHeight
        d.setBounds(0, 0, w, h)
        dr.setBounds(0, 0, w, h)
        dr.drawable?.callback = null
        dr.drawable = d
        d.callback = dr.getCallback()
        dr.invalidateSelf()

        // The flag chooses between a lifecycle-bound coroutine load and a thread-pool task.
        if (ChatFeatureFlags.isEnabled()) {
            coroutineScope?.launch(Dispatchers.Main + ImageLoadExceptionHandler) {
                loadBitmapCoroutine(
                    imageGetterV2 = this@SpImageGetterV2,
                    url = source,
                    dr = dr
                )
            }
        } else {
            ThreadPoolHolder.ThreadPoolRunner.executor.execute(
                ThreadPoolType.IO,
                BitmapLoadTask(
                    this,
                    source,
                    dr
                )
            )
        }
        return dr
    }
}
