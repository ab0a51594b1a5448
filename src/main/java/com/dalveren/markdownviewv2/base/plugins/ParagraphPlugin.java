package com.dalveren.markdownviewv2.base.plugins;

import kotlin.jvm.functions.Function2;

import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.jetbrains.annotations.NotNull;

// Paragraph + list-item span plugin: line spacing/margins
public final class ParagraphPlugin extends io.noties.markwon.a {
    public final int margin;
    
    public ParagraphPlugin(int margin) {
        this.margin = margin;
    }
    
    @Override
    public void b(@NotNull io.noties.markwon.j.a builder) {
        Function2 factory = new ParagraphSpanFactory(this);
        io.noties.markwon.t spanFactory = factory::invoke;
        io.noties.markwon.k.a builderImpl = (io.noties.markwon.k.a) builder;
        // These calls add to the existing factories rather than replacing them, so the list bullet
        // spans are kept and the spacing span is added alongside them.
        builderImpl.a(Paragraph.class, spanFactory);
        builderImpl.a(ListItem.class, factory::invoke);
    }
}
