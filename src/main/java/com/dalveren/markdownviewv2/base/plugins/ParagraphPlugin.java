package com.dalveren.markdownviewv2.base.plugins;

import kotlin.jvm.functions.Function2;

import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.jetbrains.annotations.NotNull;

// Paragraph + list-item span plugin: line spacing/margins
public final class ParagraphPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    public final int margin;
    
    public ParagraphPlugin(int margin) {
        this.margin = margin;
    }
    
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        Function2 factory = new ParagraphSpanFactory(this);
        io.noties.markwon.SpanFactory spanFactory = factory::invoke;
        io.noties.markwon.MarkwonSpansFactory.Builder builderImpl = builder;
        // These calls add to the existing factories rather than replacing them, so the list bullet
        // spans are kept and the spacing span is added alongside them.
        builderImpl.appendFactory(Paragraph.class, spanFactory);
        builderImpl.appendFactory(ListItem.class, factory::invoke);
    }
}
