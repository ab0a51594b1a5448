package com.dalveren.markdownviewv2.base.plugins

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.util.LinkifyCompat
import io.noties.markwon.l
import org.commonmark.node.Link

class LinkifyPlugin(val linkifyMask: Int = Linkify.WEB_URLS) : io.noties.markwon.a() {
    /**
     * Adds this processor to the text-node span handling so that bare URLs inside text become
     * links.
     */
    override fun a(registry: io.noties.markwon.i.a) {
        (registry as io.noties.markwon.q).c(io.noties.markwon.core.p::class.java).a.add(
            LinkifySpanProcessor(linkifyMask)
        )
    }

    class LinkifySpanProcessor(val linkifyMask: Int) : io.noties.markwon.core.p.a {
        override fun a(visitor: l, text: String, textOffset: Int) {
            val visitorImpl = visitor as io.noties.markwon.o
            // Without a Link span factory nothing is linkified.
            val factory = (visitorImpl.a.g as io.noties.markwon.k).a(Link::class.java) ?: return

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
                val props = visitorImpl.b
                props.b(io.noties.markwon.core.q.e, span.url)
                val spanObject = factory.a(visitorImpl.a, props)

                val start: Int = textOffset + spannable.getSpanStart(span)
                val end: Int = textOffset + spannable.getSpanEnd(span)

                io.noties.markwon.u.f(visitorImpl.c, spanObject, start, end)
            }
        }
    }
}
