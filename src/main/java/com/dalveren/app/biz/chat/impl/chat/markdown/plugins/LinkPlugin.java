package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import com.ixtefen.android.appkit.tools.AppResources;
import com.dalveren.vn.R;


import org.commonmark.node.Link;
import org.jetbrains.annotations.NotNull;

/**
 * Uses the chat link span factory and a remote link color.
 */
public final class LinkPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        LinkSpanFactory linkSpanFactory = new LinkSpanFactory();
        builder.setFactory(Link.class, linkSpanFactory);
    }

    @Override
    public void configureTheme(@NotNull io.noties.markwon.core.MarkwonTheme.Builder builder) {
        builder.linkColor(AppResources.getColor(R.color.chat_remote_link_in_text_color));
        // Turns off the underline flag for links.
        builder.isLinkUnderlined(false);
    }
}
