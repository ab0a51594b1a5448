/*
 * A character style that sets the text colour and the background colour of a link.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.spans

import android.text.TextPaint
import android.text.style.CharacterStyle

/** Colours a link's text and highlights it with [backgroundColor] (none when 0). */
class LinkAwareColorAndHighlightSpan(
    private val color: Int,
    private val backgroundColor: Int = 0
) : CharacterStyle() {

    /**
     * This returns a new span, and the current one keeps its own background.
     */
    fun withBackgroundColor(backgroundColor: Int) = LinkAwareColorAndHighlightSpan(color, backgroundColor)

    override fun updateDrawState(tp: TextPaint) {
        tp.color = color
        // A background colour of 0 is fully transparent, so no highlight appears.
        tp.bgColor = backgroundColor
    }
}
