package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalveren.app.biz.home.api.prefill.Prefill
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.app.biz.home.ui.home.native_home.model.search.prefills.CombinedPrefill
import com.dalveren.app.biz.home.ui.home.native_home.view.textbanner.utils.DrawableSpan
import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.design.tokens.TextToken
import com.dalveren.leego.vaf.virtualview.view.text.DesignToken
import com.dalveren.vn.R
import java.util.WeakHashMap

/**
 * Adapter for [Prefill] objects
 */
class PrefillTextAdapter(dataset: ArrayList<Prefill>) :
    BaseBannerAdapter<Prefill>(dataset) {

    companion object {
        @JvmField
        val TYPEFACE_MEDIUM: Lazy<Typeface> =
            lazy { Typeface.create("sans-serif-medium", Typeface.NORMAL) }

        @JvmField
        val TYPEFACE_REGULAR: Lazy<Typeface> =
            lazy { Typeface.create("sans-serif", Typeface.NORMAL) }

        @JvmField
        val SIZE_ICON: Lazy<Int> = lazy {
            val resources = AppContextHolder.getInstance().getContext().resources
            // Devices at 480 dpi or higher get a 24dp icon, and all others get 12dp, converted to
            // pixels with the display density.
            val sizeDp = if (resources.configuration.densityDpi >= 480) 24 else 12
            (sizeDp * resources.displayMetrics.density).toInt()
        }
        @JvmField
        val PADDING_ICON: Lazy<Int> = lazy {
            (12 * AppContextHolder.getInstance().getContext().resources.displayMetrics.density).toInt()
        }

        @JvmField
        val drawableCache = WeakHashMap<String, Drawable>()
    }

    private val primaryColor =
        ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.primary)

    override fun createView(parent: ViewGroup): View {
        val textView = TextView(parent.context)
        textView.setTextSize(14f)
        textView.setTextColor(textView.resources.getColor(R.color.primary))
        textView.maxLines = 1
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return textView
    }

    override fun onItemRecycled(position: Int, view: View) {
        val textView = view as TextView
        val item = getItem(position)
        if (item != null) {
            when {
                item is CombinedPrefill && item.promotionQuerySize == 2 -> {
                    // A width of 0 means the view has not been laid out yet. The promotion text is
                    // built in a one-shot layout listener that removes itself before using the
                    // real width.
                    if (textView.measuredWidth == 0) {
                        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                textView.viewTreeObserver.removeOnGlobalLayoutListener(
                                    this
                                )
                                val spannable = item.getPromotionQueryText(
                                    textView.measuredWidth,
                                    textView.paint
                                )
                                textView.text = spannable ?: ""
                            }
                        }
                        AsmFixHelper.handleGlobalLayoutListener(layoutListener)
                        textView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    } else {
                        val spannable = item.getPromotionQueryText(
                            textView.measuredWidth,
                            textView.paint
                        )
                        textView.text = spannable ?: ""
                    }
                }
                else -> {
                    // Reset to primary first, because recycled views may still hold a color from a
                    // previous item.
                    textView.setTextColor(primaryColor)
                    val splitPrefill = item.hint
                    val icon = item.icon
                    val drawable = drawableCache[icon]
                    // A cached icon on an unmeasured view waits for the first layout. With no
                    // cached icon, the plain text is set at once and the image load below may
                    // replace it later.
                    if (drawable != null && textView.measuredWidth == 0) {
                        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                setTextWithIcon(textView, splitPrefill, drawable)
                            }
                        }
                        AsmFixHelper.handleGlobalLayoutListener(layoutListener)
                        textView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                    } else {
                        setTextWithIcon(textView, splitPrefill, drawable)
                    }
                    if (!icon.isNullOrEmpty()) {
                        val callback =
                            object : TangramImageHandler.SimpleCallback() {
                                override fun onSuccess(bitmap: Bitmap?) {
                                    super.onSuccess(bitmap)
                                    bitmap?.let { bmp ->
                                        val drawableItem = BitmapDrawable(
                                            textView.context.resources,
                                            bmp
                                        )
                                        drawableItem.setBounds(
                                            PADDING_ICON.value,
                                            0,
                                            ((drawableItem.intrinsicWidth
                                                .toDouble() / drawableItem.intrinsicHeight)
                                                    * SIZE_ICON.value).toInt() + PADDING_ICON.value,
                                            SIZE_ICON.value
                                        )
                                        // The cache is a WeakHashMap keyed by URL string, so
                                        // entries can disappear once a key string is no longer
                                        // referenced elsewhere. A later bind then reloads the
                                        // image.
                                        drawableCache[icon] = drawableItem
                                        setTextWithIcon(textView, splitPrefill, drawableItem)
                                    }
                                }

                                override fun onFail() {
                                    super.onFail()
                                    setTextWithIcon(textView, splitPrefill, null)
                                }
                            }
                        TangramImageHandler.doLoadImageUrl(callback, icon)
                    }
                    // Color.parseColor throws on malformed strings. The catch keeps the primary
                    // color already set above.
                    try {
                        val color = item.color
                        if (!TextUtils.isEmpty(color)) {
                            textView.setTextColor(Color.parseColor(color))
                        }
                    } catch (e: Exception) {
                        // invalid color: keep the current text color
                    }
                    val fontWeight = item.fontWeight
                    val typeFace = when {
                        fontWeight == "medium" -> {
                            TYPEFACE_MEDIUM.value
                        }
                        fontWeight == "regular" -> {
                            TYPEFACE_REGULAR.value
                        }
                        else -> { // regular
                            TYPEFACE_REGULAR.value
                        }
                    }
                    textView.typeface = typeFace
                }
            }
            // apply the normal design token style to the text view
            DesignToken.applyToken(TextToken.Normal, textView)
        }
    }

    fun setTextWithIcon(
        textView: TextView,
        stringPrefill: String,
        bitmapDrawable: Drawable?
    ) {
        // An icon is only laid out once the view has a measured width, because the truncation math
        // needs that width. Otherwise the plain text is shown.
        if (bitmapDrawable != null && textView.measuredWidth > 0) {
            try {
                val width = bitmapDrawable.intrinsicWidth
                val height = bitmapDrawable.intrinsicHeight
                // The bounds keep the icon's aspect ratio at SIZE_ICON height, shifted right by
                // PADDING_ICON. A 2:1 icon at 36px size and 36px padding spans x 36..108.
                bitmapDrawable.setBounds(
                    PADDING_ICON.value,
                    0,
                    ((width.toDouble() / height) * SIZE_ICON.value).toInt() + PADDING_ICON.value,
                    SIZE_ICON.value
                )
                // Room left for text is the measured width minus the padding and the icon's drawn
                // width. When this is zero or negative, the string is not shortened at all.
                val maxWidth = textView.measuredWidth - PADDING_ICON.value - bitmapDrawable.bounds.width()
                var shortString =
                    if (maxWidth > 0 && textView.paint.measureText(stringPrefill) >= maxWidth) {
                        val ellipsisWidth = textView.paint.measureText("\u2026")
                        StringBuilder().append(
                            getMaxString(
                                stringPrefill,
                                textView.paint,
                                (maxWidth - ellipsisWidth).toInt()
                            )
                        ).append('\u2026').toString()
                    } else {
                        stringPrefill
                    }
                // The trailing "I" is a placeholder character that the span below covers, so the
                // icon is drawn after the text and the placeholder letter itself is never shown.
                val spannable = SpannableString("${shortString}I")
                spannable.setSpan(
                    DrawableSpan(bitmapDrawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    spannable.length - 1,
                    spannable.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                textView.text = spannable
            } catch (e: Exception) {
                textView.text = stringPrefill
            }
        } else {
            textView.text = stringPrefill
        }
    }


    /**
     * Returns the maximum prefix of some string that fits under the given width
     * using the specified paint.
     * @param string the string to shorten
     * @param paint Paint object for calculating the width
     * @param maxWidth maximum width to fit the string
     */
    private fun getMaxString(string: String, paint: Paint, maxWidth: Int): String {
        // Returns the whole string at once when it already fits, so no search is run for short
        // hints.
        if (paint.measureText(string) < maxWidth) {
            return string
        }
        var result = ""
        var lo = 0
        var hi = string.length
        while (lo <= hi) {
            // Binary search for the longest prefix narrower than maxWidth: every prefix that fits
            // moves lo past mid and is kept, so the last one stored is the longest. For a 10-char
            // string where 6 chars fit, mid goes 5, 8, 6, 7 and the result is the 6-char prefix.
            val mid = (lo + hi) / 2
            val sub = string.substring(0, mid)
            if (paint.measureText(sub) < maxWidth) {
                lo = mid + 1
                result = sub
            } else {
                hi = mid - 1
            }
        }
        return result
    }
}
