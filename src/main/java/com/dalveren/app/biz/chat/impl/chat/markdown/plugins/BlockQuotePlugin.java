package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;

import com.dalveren.app.infra.utils.AppInstance;

import io.noties.markwon.j;
import io.noties.markwon.k;

import org.commonmark.node.BlockQuote;
import org.jetbrains.annotations.NotNull;

/**
 * Replaces the block quote span factory with the chat-styled one.
 */
public final class BlockQuotePlugin extends io.noties.markwon.a {
    @Override
    public void b(@NotNull j.a builder) {
        // The application context is captured for the factory's lifetime, so resolving colors
        // never holds on to an activity.
        Context applicationContext = AppInstance.getInstance().getApplicationContext();
        ((k.a) builder).b(BlockQuote.class, new BlockQuoteSpanFactory(applicationContext));
    }
}
