package com.dalveren.markdownview.base.plugins

import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan

/**
 * Markdownview Markdown重写链接，点击时回调链接及其文本
 */
class SpLinkSpan(theme: MarkwonTheme, link: String, val clickListener: ClickHandler) :
    LinkSpan(theme, link, EmptyLinkHandler()) {
    /**
     * Link text is read back from the TextView's own spanned text; object-replacement characters
     * left by inline images are stripped, and a non-TextView or a detached span yields an empty
     * string.
     */
    override fun onClick(widget: View) {
        val text = if (widget is TextView) {
            val spanned = widget.text as Spanned
            val spanStart = spanned.getSpanStart(this)
            val spanEnd = spanned.getSpanEnd(this)
            // getSpanStart and getSpanEnd return -1 when this span is no longer attached to the
            // text.
            if (spanStart >= 0 && spanEnd >= 0) {
                spanned.subSequence(spanStart, spanEnd)
            } else {
                null
            }
        } else {
            null
        }?.toString()?.replace("\uFFFC", "") ?: ""
        clickListener.onClick(link, text)
    }

    companion object {
        /** Flags of the link handler (none). */
        const val DEFAULT_FLAGS: Int = 0
    }
}
