package com.dalveren.markdownviewv2.base.plugins

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.util.LinkifyCompat
import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.Link

class LinkifyPlugin(val linkifyMask: Int = Linkify.WEB_URLS) : io.noties.markwon.AbstractMarkwonPlugin() {
    /**
     * Adds this processor to the text-node span handling so that bare URLs inside text become
     * links.
     */
    override fun configure(registry: io.noties.markwon.MarkwonPlugin.Registry) {
        registry.require(io.noties.markwon.core.CorePlugin::class.java).addOnTextAddedListener(
            LinkifySpanProcessor(linkifyMask)
        )
    }

    class LinkifySpanProcessor(val linkifyMask: Int) : io.noties.markwon.core.CorePlugin.OnTextAddedListener {
        override fun onTextAdded(visitor: MarkwonVisitor, text: String, textOffset: Int) {
            val visitorImpl = visitor
            // Without a Link span factory nothing is linkified.
            val factory = visitorImpl.configuration().spansFactory().get(Link::class.java) ?: return

            val spannable = SpannableStringBuilder(text)
            // Detection runs on a copy of the node text; its offsets are then shifted by
            // textOffset into the document builder.
            val matched: Boolean = LinkifyCompat.addLinks(spannable, linkifyMask)

            if (!matched) return

            val spans: Array<URLSpan>? =
                spannable.getSpans(0, spannable.length, URLSpan::class.java)

            if (spans.isNullOrEmpty()) return

            for (span: URLSpan in spans) {
                // The shared props are overwritten for each URL before the span is built.
                val props = visitorImpl.renderProps()
                props.set(io.noties.markwon.core.CoreProps.LINK_DESTINATION, span.url)
                val spanObject = factory.getSpans(visitorImpl.configuration(), props)

                val start: Int = textOffset + spannable.getSpanStart(span)
                val end: Int = textOffset + spannable.getSpanEnd(span)

                io.noties.markwon.SpannableBuilder.setSpans(visitorImpl.builder(), spanObject, start, end)
            }
        }
    }
}
