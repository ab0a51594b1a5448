package com.dalveren.markdownviewv2.base.plugins;

import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

// Wraps the registered list item span factory in a ListItemSpanFactory
public final class ListItemPlugin extends io.noties.markwon.a {

    /**
     * Must run after a ListItem factory is registered, because it wraps that factory. With none
     * registered it throws NullPointerException, naming the ListItem class.
     */
    @Override
    public void b(@NotNull io.noties.markwon.j.a builder) {
        io.noties.markwon.k.a builderImpl = (io.noties.markwon.k.a) builder;
        io.noties.markwon.t oldItem = (io.noties.markwon.t) ((HashMap) builderImpl.a).get(ListItem.class);
        if (oldItem == null) {
            throw new NullPointerException(ListItem.class.getName());
        }
        io.noties.markwon.t newItem = new ListItemSpanFactory(oldItem);
        // Replaces the factory rather than adding another, so each list item gets only one span
        // from this path.
        builderImpl.b(ListItem.class, newItem);
    }
}
