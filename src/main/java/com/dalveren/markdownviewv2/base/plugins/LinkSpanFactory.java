package com.dalveren.markdownviewv2.base.plugins;

/**
 * Makes each link a SpLinkSpan that reports its clicks through the plugin config.
 */
public final class LinkSpanFactory implements io.noties.markwon.SpanFactory {
    public final MarkdownViewPlugin config;
    
    public LinkSpanFactory(MarkdownViewPlugin config) {
        this.config = config;
    }
    
    @Override
    public final Object getSpans(io.noties.markwon.MarkwonConfiguration configuration, io.noties.markwon.RenderProps props) {
        // The link destination is read from props.
        return new SpLinkSpan(configuration.theme(), io.noties.markwon.core.CoreProps.LINK_DESTINATION.require(props), new PluginHolder(config));
    }
}
