package com.dalveren.markdownviewv2.base.plugins;

/**
 * Makes each link a SpLinkSpan that reports its clicks through the plugin config.
 */
public final class LinkSpanFactory implements io.noties.markwon.t {
    public final MarkdownViewPlugin config;
    
    public LinkSpanFactory(MarkdownViewPlugin config) {
        this.config = config;
    }
    
    @Override
    public final Object a(io.noties.markwon.g configuration, io.noties.markwon.r props) {
        // The link destination is read from props.
        return new SpLinkSpan(configuration.a, io.noties.markwon.core.q.e.a(props), new PluginHolder(config));
    }
}
