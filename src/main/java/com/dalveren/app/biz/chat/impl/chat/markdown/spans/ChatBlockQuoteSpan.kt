/*
 * A block quote's leading margin: it reserves room for the indent, the stripe and the gap, then
 * draws a rounded stripe in that margin for each line.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * A block quote's stripe: [stripeWidth] wide in [color], [indent] from the start, the text
 * [gap] after it; [cornerRadius] rounds the stripe (0: square).
 */
class ChatBlockQuoteSpan(
    val gap: Int,
    val indent: Int,
    val color: Int,
    val stripeWidth: Int,
    val cornerRadius: Int
) : LeadingMarginSpan {
    /**
     * A single Paint is reused for every draw, and its colour is set again each time.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The margin is the same on every line. For example, an indent of 4, a stripe of 3 and a gap
     * of 8 reserve 15 px.
     */
    override fun getLeadingMargin(first: Boolean): Int = indent + stripeWidth + gap

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        paint.color = color
        // Here dir is 1 for left-to-right text and -1 for right-to-left, so the stripe grows from
        // x toward the text either way.
        val left = x + dir * indent
        val right = left + dir * stripeWidth
        val r = cornerRadius.toFloat()
        // The min and max calls put the edges in the left-before-right order that drawRoundRect
        // needs when dir is -1.
        c.drawRoundRect(minOf(left, right).toFloat(), top.toFloat(), maxOf(left, right).toFloat(), bottom.toFloat(), r, r, paint)
    }
}
