/*
 * Styles every BlockQuote with four spans built fresh for each quote, so bar, indent, text colour,
 * size and fixed line height all cover the same range. The sizes are pixels: AbsoluteSizeSpan with
 * one int argument reads its value as px, so callers convert sp or dp first.
 */
package com.dalveren.markdownview.base.plugins

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.dalveren.markdownviewv2.base.plugins.FixedLineHeightSpan
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonSpansFactory
import org.commonmark.node.BlockQuote

/**
 * Block quotes: a bar of barWidthPx in barColor, indentPx before the text, the text in color at
 * textSizePx, lines interParagraphSpace high.
 */
class QuotePlugin(
    private val color: Int,
    private val textSizePx: Int,
    private val barWidthPx: Int,
    private val barColor: Int,
    private val indentPx: Int,
    private val interParagraphSpace: Int,
) : AbstractMarkwonPlugin() {
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // setFactory replaces any earlier BlockQuote factory, including Markwon's default quote
        // span, rather than adding to it.
        builder.setFactory(BlockQuote::class.java) { _, _ ->
            arrayOf(
                BulletMarginSpan(barWidthPx, indentPx, barColor),
                ForegroundColorSpan(color),
                AbsoluteSizeSpan(textSizePx),
                FixedLineHeightSpan(interParagraphSpace, 1),
            )
        }
    }
}
