package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import io.noties.markwon.j;
import io.noties.markwon.k;

import kotlin.jvm.functions.Function2;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.ListItem;
import org.commonmark.node.Paragraph;
import org.jetbrains.annotations.NotNull;

/**
 * Adds a second span factory for each block type. It uses a(), not b(), so the existing factories
 * stay in place.
 */
public final class BlockSpacingPlugin extends io.noties.markwon.a {
    @Override
    public void b(@NotNull j.a builder) {
        Function2 launchLogger = new LaunchLogger();
        // Each method reference creates a separate factory wrapper, all of which delegate to the
        // same logger instance.
        io.noties.markwon.t spanFactory = launchLogger::invoke;
        k.a builderImpl = (k.a) builder;
        builderImpl.a(Paragraph.class, spanFactory);
        builderImpl.a(FencedCodeBlock.class, launchLogger::invoke);
        builderImpl.a(IndentedCodeBlock.class, launchLogger::invoke);
        builderImpl.a(BlockQuote.class, launchLogger::invoke);
        builderImpl.a(ListItem.class, launchLogger::invoke);
    }
}
