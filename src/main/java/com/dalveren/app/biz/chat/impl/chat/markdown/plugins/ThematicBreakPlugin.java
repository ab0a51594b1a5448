package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;


import org.commonmark.node.ThematicBreak;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the chat renderer for horizontal rules in place of the default ThematicBreak visitor.
 */
public final class ThematicBreakPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureVisitor(@NotNull io.noties.markwon.MarkwonVisitor.Builder builder) {
        ThematicBreakSpanFactory thematicBreakSpanFactory = ThematicBreakSpanFactory.INSTANCE;
        builder.on(ThematicBreak.class, thematicBreakSpanFactory);
    }
}
