package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.vn.R;

import io.noties.markwon.j;
import io.noties.markwon.k;

import org.commonmark.node.Link;
import org.jetbrains.annotations.NotNull;

/**
 * Uses the chat link span factory and a remote link color.
 */
public final class LinkPlugin extends io.noties.markwon.a {
    @Override
    public void b(@NotNull j.a builder) {
        LinkSpanFactory linkSpanFactory = new LinkSpanFactory();
        ((k.a) builder).b(Link.class, linkSpanFactory);
    }

    @Override
    public void e(@NotNull io.noties.markwon.core.r.a builder) {
        builder.a = AppResources.getColor(R.color.chat_remote_link_in_text_color);
        // Turns off the underline flag for links.
        builder.b = false;
    }
}
