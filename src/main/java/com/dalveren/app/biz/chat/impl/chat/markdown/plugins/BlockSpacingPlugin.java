package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;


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
public final class BlockSpacingPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        Function2 launchLogger = new LaunchLogger();
        // Each method reference creates a separate factory wrapper, all of which delegate to the
        // same logger instance.
        io.noties.markwon.SpanFactory spanFactory = launchLogger::invoke;
        io.noties.markwon.MarkwonSpansFactory.Builder builderImpl = builder;
        builderImpl.appendFactory(Paragraph.class, spanFactory);
        builderImpl.appendFactory(FencedCodeBlock.class, launchLogger::invoke);
        builderImpl.appendFactory(IndentedCodeBlock.class, launchLogger::invoke);
        builderImpl.appendFactory(BlockQuote.class, launchLogger::invoke);
        builderImpl.appendFactory(ListItem.class, launchLogger::invoke);
    }
}
