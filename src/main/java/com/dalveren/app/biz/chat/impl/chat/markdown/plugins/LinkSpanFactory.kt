/*
 * Builds the link span for a markdown link from the configuration's theme and link resolver.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.CoreProps
import io.noties.markwon.core.spans.LinkSpan

/**
 * A link's span: the theme's link style, a tap handed to the configuration's link resolver.
 */
class LinkSpanFactory : SpanFactory {
    /**
     * The require call throws when the render props carry no link destination, so this factory
     * works only where one is set.
     */
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any =
        LinkSpan(configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver())
}
