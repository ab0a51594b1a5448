/*
 * Renders markdown headings as bold text, with levels 1 to 3 scaled up, and brackets them with
 * block start and end so each heading sits on its own lines.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Heading

/**
 * The chat's heading renderer: the heading's text in bold, levels 1 to 3 a little larger than the
 * body, as a block of its own with no break line under it.
 */
object HeadingSpanFactory : MarkwonVisitor.NodeVisitor<Heading> {
    /**
     * These are relative sizes for levels 1, 2 and 3, indexed by level minus one.
     */
    private val SIZES = floatArrayOf(1.25f, 1.15f, 1.05f)

    override fun visit(visitor: MarkwonVisitor, heading: Heading) {
        visitor.blockStart(heading)
        // Start and end are taken around the children only, so the spans cover the heading text
        // and not the block separators.
        val start = visitor.length()
        visitor.visitChildren(heading)
        val end = visitor.length()
        visitor.builder().setSpan(StyleSpan(Typeface.BOLD), start, end, 33)
        // Levels 4 to 6 fall outside the array, so they stay bold at body size. For example, level
        // 2 gets 1.15 and level 5 gets nothing extra.
        SIZES.getOrNull(heading.level - 1)?.let { visitor.builder().setSpan(RelativeSizeSpan(it), start, end, 33) }
        visitor.blockEnd(heading)
    }
}
