package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;


import org.commonmark.node.BlockQuote;
import org.jetbrains.annotations.NotNull;

/**
 * Replaces the block quote span factory with the chat-styled one.
 */
public final class BlockQuotePlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        // The application context is captured for the factory's lifetime, so resolving colors
        // never holds on to an activity.
        Context applicationContext = AppContextHolder.getInstance().getApplicationContext();
        builder.setFactory(BlockQuote.class, new BlockQuoteSpanFactory(applicationContext));
    }
}
