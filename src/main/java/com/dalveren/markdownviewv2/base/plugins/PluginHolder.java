package com.dalveren.markdownviewv2.base.plugins;

/**
 * Wraps one plugin instance so it can be passed around as a plugin source.
 */
public final class PluginHolder implements SpanMarker {
    public final MarkdownViewPlugin plugin;

    public PluginHolder(final MarkdownViewPlugin plugin) {
        this.plugin = plugin;
    }
}
