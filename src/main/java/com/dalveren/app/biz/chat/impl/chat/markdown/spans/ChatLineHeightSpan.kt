/*
 * Gives each line a minimum height by growing the font metrics' descent.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.spans

import android.graphics.Paint
import android.text.style.LineHeightSpan

/**
 * Gives each line of a block at least [lineHeight] pixels, the extra space going below the text.
 */
class ChatLineHeightSpan(val lineHeight: Int) : LineHeightSpan {
    override fun chooseHeight(
        text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt
    ) {
        val current = fm.descent - fm.ascent
        // For example, an ascent of -15 and a descent of 5 give 20. With a lineHeight of 24, the
        // descent grows by 4 to 9. Lines that are already tall enough stay unchanged.
        if (current < this.lineHeight) {
            fm.descent += this.lineHeight - current
            // Bottom is raised so that it never sits above the new descent.
            fm.bottom = maxOf(fm.bottom, fm.descent)
        }
    }
}
