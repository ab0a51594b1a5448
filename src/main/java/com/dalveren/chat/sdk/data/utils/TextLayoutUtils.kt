/*
 * createLayout measures the text and the full height, and applyLayout then sizes the view with
 * that height and width, hiding it through alpha when asked.
 */
package com.dalveren.chat.sdk.data.utils

import android.text.StaticLayout
import android.widget.TextView

/**
 * Lays out a chat text view's text ahead of drawing, so that its host can place content after the
 * text's last line.
 */
object TextLayoutUtils {
    /** The layout of the view's text in [maxWidth] less its paddings, and the view's height. */
    @JvmStatic
    fun createLayout(view: TextView, maxWidth: Int): Pair<StaticLayout, Int> {
        val text = view.text
        // Example: maxWidth 100 with paddings 10 and 12 gives 78; maxOf clamps at 0, so paddings
        // wider than maxWidth give a zero width rather than a negative one.
        val width = maxOf(0, maxWidth - view.paddingLeft - view.paddingRight)
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, view.paint, width)
            .setIncludePad(view.includeFontPadding)
            .build()
        // Example: a layout 120 tall with top and bottom paddings of 8 gives 136.
        return Pair(layout, layout.height + view.paddingTop + view.paddingBottom)
    }

    /** Sizes the view to the laid-out text; a hidden message keeps its place but is not drawn. */
    @JvmStatic
    fun applyLayout(view: TextView, height: Int, maxWidth: Int, isHidden: Boolean) {
        view.maxWidth = maxWidth
        view.minHeight = height
        // Alpha 0 hides the text while the view keeps its measured space, unlike GONE.
        view.alpha = if (isHidden) 0f else 1f
    }
}
