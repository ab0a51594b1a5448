package com.dalveren.markdownviewv2.base.plugins;


/**
 * Builds the span for each image node, so image taps reach the same listener as link taps.
 */
public final class ImageSpanFactory implements io.noties.markwon.SpanFactory {
    public final MarkdownViewPlugin plugin;

    public ImageSpanFactory(final MarkdownViewPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final Object getSpans(final io.noties.markwon.MarkwonConfiguration configuration, final io.noties.markwon.RenderProps props) {
        return new LinkClickableSpan(io.noties.markwon.image.ImageProps.DESTINATION.require(props), plugin.listener);
    }
}
