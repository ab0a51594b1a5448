package com.dalveren.markdownviewv2.base.plugins

import android.text.Spanned
import android.view.View
import android.widget.TextView
import io.noties.markwon.core.MarkwonTheme as r
import io.noties.markwon.core.spans.LinkSpan

class SpLinkSpan : LinkSpan {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    val linkHandler: SpanMarker

    constructor(theme: r, link: String, linkHandler: SpanMarker) : super(theme, link, LinkHandler()) {
        this.linkHandler = linkHandler
    }

    /**
     * The echo is the visible text the span covers, with the object replacement characters that
     * image placeholders insert stripped out; it stays empty when the widget is not a TextView or
     * the span is detached.
     */
    override fun onClick(widget: View) {
        // Extract what the link was attached to
        val stringBuilder = StringBuilder()
        if (widget is TextView) {
            val textView: TextView = widget
            val text = textView.text as Spanned

            val spanStart = text.getSpanStart(this)
            val spanEnd = text.getSpanEnd(this)

            if (spanStart >= 0 && spanEnd >= 0) {
                val sequence = text.subSequence(spanStart, spanEnd)
                stringBuilder.append(sequence)
            }
        }
        val echo = stringBuilder
            .toString()
            .replace("\uFFFC", "") // remove placeholder replacement character
        val link = link
        // The cast throws ClassCastException if the handler is not a PluginHolder.
        val holder = linkHandler as PluginHolder
        // Empty links produce no event.
        if (link.isNotEmpty()) {
            holder.plugin.listener.onLinkEvent(LinkEventListener.LinkType.LINK, link, echo)
        }
    }
}
