package com.dalveren.markdownviewv2.base.plugins;

import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

// Wraps the registered list item span factory in a ListItemSpanFactory
public final class ListItemPlugin extends io.noties.markwon.AbstractMarkwonPlugin {

    /**
     * Must run after a ListItem factory is registered, because it wraps that factory. With none
     * registered it throws NullPointerException, naming the ListItem class.
     */
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        io.noties.markwon.MarkwonSpansFactory.Builder builderImpl = builder;
        io.noties.markwon.SpanFactory oldItem = builderImpl.getFactory(ListItem.class);
        if (oldItem == null) {
            throw new NullPointerException(ListItem.class.getName());
        }
        io.noties.markwon.SpanFactory newItem = new ListItemSpanFactory(oldItem);
        // Replaces the factory rather than adding another, so each list item gets only one span
        // from this path.
        builderImpl.setFactory(ListItem.class, newItem);
    }
}
