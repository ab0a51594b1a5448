package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import io.noties.markwon.l;

import org.commonmark.node.Heading;
import org.jetbrains.annotations.NotNull;

/**
 * Registers the chat heading renderer in place of the default node visitor for Heading.
 */
public final class HeadingPlugin extends io.noties.markwon.a {
    @Override
    public void d(@NotNull l.b builder) {
        HeadingSpanFactory headingSpanFactory = HeadingSpanFactory.INSTANCE;
        ((io.noties.markwon.o.a) builder).a(Heading.class, headingSpanFactory);
    }
}
