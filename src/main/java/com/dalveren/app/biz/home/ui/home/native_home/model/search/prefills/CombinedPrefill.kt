/*
 * Joins promotion queries with " | " as the hint given to Prefill; on request, it shortens each
 * query so all of them fit a given pixel width.
 */
package com.dalveren.app.biz.home.ui.home.native_home.model.search.prefills

import android.graphics.Paint
import android.text.TextUtils
import com.dalveren.app.biz.home.api.prefill.CombinedPrefillParser
import com.dalveren.app.biz.home.api.prefill.Prefill

/**
 * A hint made of promotion queries shown side by side ("a | b"); with two queries the banner fits
 * both into the bar's width.
 */
class CombinedPrefill(val promotionQueries: List<String>) : Prefill(promotionQueries.joinToString(" | ")) {

    val promotionQuerySize: Int
        get() = promotionQueries.size

    /** The queries joined, each shortened to an equal share of [width] as [paint] draws them. */
    fun getPromotionQueryText(width: Int, paint: Paint): CharSequence? {
        if (promotionQueries.isEmpty()) return null
        val separator = " | "
        // Each query gets an even share of the width left after the separators. For example, width
        // 300, a separator measuring 20 and two queries give (300 - 20) / 2 = 140 pixels each.
        val share = (width - paint.measureText(separator) * (promotionQueries.size - 1)) / promotionQueries.size
        // When the separators alone fill the width, the full joined hint is returned unshortened.
        if (share <= 0) return hint
        return promotionQueries.joinToString(separator) {
            TextUtils.ellipsize(it, android.text.TextPaint(paint), share, TextUtils.TruncateAt.END)
        }
    }

    companion object {
        /** The parser of combined hints that the homepage service hands out by this class's name. */
        @JvmField
        val INSTANCE: CombinedPrefillParser = object : CombinedPrefillParser {}
    }
}
