package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import io.noties.markwon.l;

import org.commonmark.node.ThematicBreak;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the chat renderer for horizontal rules in place of the default ThematicBreak visitor.
 */
public final class ThematicBreakPlugin extends io.noties.markwon.a {
    @Override
    public void d(@NotNull l.b builder) {
        ThematicBreakSpanFactory thematicBreakSpanFactory = ThematicBreakSpanFactory.INSTANCE;
        ((io.noties.markwon.o.a) builder).a(ThematicBreak.class, thematicBreakSpanFactory);
    }
}
