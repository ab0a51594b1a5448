package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import androidx.core.content.ContextCompat;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.vn.R;


import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

/**
 * Recolors list items to black87 while keeping whatever item span was registered before.
 */
public final class ListItemColorPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        io.noties.markwon.MarkwonSpansFactory.Builder builderImpl = builder;
        // The factory registered so far is wrapped by the colored one
        io.noties.markwon.SpanFactory defaultFactory = builderImpl.getFactory(ListItem.class);
        int color = ContextCompat.getColor(AppContextHolder.getInstance().getApplicationContext(), R.color.black87);
        ListItemSpanFactory listItemSpanFactory = new ListItemSpanFactory(color, defaultFactory);
        builderImpl.setFactory(ListItem.class, listItemSpanFactory);
    }
}
