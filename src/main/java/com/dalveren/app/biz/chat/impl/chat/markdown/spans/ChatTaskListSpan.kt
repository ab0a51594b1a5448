/*
 * A leading-margin span that reserves room for the check icon and draws it through a
 * ChatTaskListStateDrawable, which it updates with its own done flag just before each draw.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A task list item's leading check icon ([drawable], [iconSize] square, [margin] before the
 * text), checked while the item is done.
 */
class ChatTaskListSpan(
    val drawable: ChatTaskListStateDrawable,
    val iconSize: Int,
    val margin: Int
) : LeadingMarginSpan {
    private var done = false

    fun isDone(): Boolean = done

    fun setDone(done: Boolean) {
        this.done = done
    }

    /**
     * The icon size plus the margin is reserved on every line, so wrapped lines stay aligned with
     * the first.
     */
    override fun getLeadingMargin(first: Boolean): Int = iconSize + margin

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only the item's first line carries the icon.
        if (!first || (text as? Spanned)?.getSpanStart(this) != start) return
        // The drawable may be shared, so its state is set from this span each time it is drawn.
        drawable.isDone = done
        // In right-to-left text, x is the right edge, so the icon starts iconSize to the left of
        // it.
        val left = if (dir > 0) x else x - iconSize
        // This centres the icon vertically. For example, a top of 0, a bottom of 30 and a size of
        // 20 give an iconTop of 5.
        val iconTop = top + ((bottom - top) - iconSize) / 2
        drawable.setBounds(left, iconTop, left + iconSize, iconTop + iconSize)
        drawable.draw(c)
    }
}
