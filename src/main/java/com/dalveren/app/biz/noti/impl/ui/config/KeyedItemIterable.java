package com.dalveren.app.biz.noti.impl.ui.config;

import java.util.Iterator;

import kotlin.collections.Grouping;

// Groups config items by their section.
public final class KeyedItemIterable implements Grouping {
    /**
     * The items are iterated again each time the grouping is used.
     */
    public final Iterable items;

    @Override
    public Iterator<ConfigItem> sourceIterator() {
        return this.items.iterator();
    }

    @Override
    public Object keyOf(Object element) {
        // Items with equal section strings are placed in the same group.
        return ((ConfigItem) element).section;
    }

    public KeyedItemIterable(Iterable iterable) {
        this.items = iterable;
    }
}
