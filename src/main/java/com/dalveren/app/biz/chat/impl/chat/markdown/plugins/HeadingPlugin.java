package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;


import org.commonmark.node.Heading;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the chat heading renderer in place of the default node visitor for Heading.
 */
public final class HeadingPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureVisitor(@NotNull io.noties.markwon.MarkwonVisitor.Builder builder) {
        HeadingSpanFactory headingSpanFactory = HeadingSpanFactory.INSTANCE;
        builder.on(Heading.class, headingSpanFactory);
    }
}
