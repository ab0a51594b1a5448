/*
 * Draws a markdown horizontal rule as the theme's break span over a single placeholder character,
 * inside its own block.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.spans.ThematicBreakSpan
import org.commonmark.node.ThematicBreak

/**
 * The chat's horizontal rule: a line of the theme's break colour and height on a line of its own.
 */
object ThematicBreakSpanFactory : MarkwonVisitor.NodeVisitor<ThematicBreak> {
    override fun visit(visitor: MarkwonVisitor, node: ThematicBreak) {
        visitor.blockStart(node)
        val start = visitor.length()
        // A non-breaking space gives the span one character to cover, which also gives the rule a
        // line of its own.
        visitor.builder().append('\u00a0')
        visitor.builder().setSpan(ThematicBreakSpan(visitor.configuration().theme()), start, visitor.length(), 33)
        visitor.blockEnd(node)
    }
}
