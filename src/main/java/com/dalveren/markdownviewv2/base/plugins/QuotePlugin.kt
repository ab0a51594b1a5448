/*
 * Uses four new spans for each quote, all covering its full text, with line height taken from
 * lineHeight and the bar drawn by BarLeadingMarginSpan. textSize is in px, because
 * AbsoluteSizeSpan with one int reads pixels.
 */
package com.dalveren.markdownviewv2.base.plugins

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import org.commonmark.node.BlockQuote

/**
 * Block quotes: the text in color at textSize px with lines lineHeight px high, a stripe of
 * stripeWidth px in stripeColor and padding px before the text.
 */
class QuotePlugin(
    private val color: Int,
    private val textSize: Int,
    private val lineHeight: Int,
    private val stripeColor: Int,
    private val stripeWidth: Int,
    private val padding: Int,
) : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // setFactory, not addFactory, so Markwon's default quote span is replaced and no second
        // stripe is drawn.
        builder.setFactory(BlockQuote::class.java) { _, _ ->
            arrayOf(
                BarLeadingMarginSpan(stripeWidth, padding, stripeColor),
                ForegroundColorSpan(color),
                AbsoluteSizeSpan(textSize),
                FixedLineHeightSpan(lineHeight, 1),
            )
        }
    }
}
