package com.dalveren.markdownview.base.plugins

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.util.LinkifyCompat
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SpannableBuilder
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.core.CoreProps
import org.commonmark.node.Link

/**
 * Markdownview Markdown 分享链接直接识别支持
 */
class LinkifyPlugin(val linkifyMask: Int = Linkify.WEB_URLS) : AbstractMarkwonPlugin() {
    override fun configure(builder: MarkwonPlugin.Registry) {
        builder.require(CorePlugin::class.java).addOnTextAddedListener(LinkifyProcessor(linkifyMask))
    }
  
    class LinkifyProcessor(private val linkifyMask: Int) : CorePlugin.OnTextAddedListener {

        /**
         * Runs on each piece of text Markwon appends; startIndex is that text's offset in the
         * visitor builder.
         */
        @SuppressLint("Range")
        override fun onTextAdded(visitor: MarkwonVisitor, text: String, startIndex: Int) {
            val factory = visitor.configuration().spansFactory().get(Link::class.java)
            if (factory == null) return
            // Linkify runs on a copy, and each URL span found is mapped back into the real builder
            // by adding startIndex to its offsets.
            val spanned = SpannableStringBuilder(text)
            if (LinkifyCompat.addLinks(spanned, linkifyMask)) {
                val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
                if (!spans.isNullOrEmpty()) {
                    spans.forEach {
                        // LINK_DESTINATION is set before each getSpans call so every created span
                        // carries its own URL.
                        visitor.renderProps().set(CoreProps.LINK_DESTINATION, it.url)
                        val span = factory.getSpans(visitor.configuration(), visitor.renderProps())
                        SpannableBuilder.setSpans(
                            visitor.builder(),
                            span,
                            spanned.getSpanStart(it) + startIndex,
                            spanned.getSpanEnd(it) + startIndex
                        )
                    }
                }
            }
        }
    }
}
