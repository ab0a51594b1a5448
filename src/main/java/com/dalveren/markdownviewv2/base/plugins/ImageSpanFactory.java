package com.dalveren.markdownviewv2.base.plugins;

import io.noties.markwon.image.l;

/**
 * Builds the span for each image node, so image taps reach the same listener as link taps.
 */
public final class ImageSpanFactory implements io.noties.markwon.t {
    public final MarkdownViewPlugin plugin;

    public ImageSpanFactory(final MarkdownViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object a(final io.noties.markwon.g configuration, final io.noties.markwon.r props) {
        return new LinkClickableSpan(l.a.a(props), plugin.listener);
    }
}
