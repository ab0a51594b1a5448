package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import java.util.Comparator;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

// Orders pairs by their first, integer value
public final class PairComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        // Compares the first elements as Integers. Pairs whose first value is not an Integer throw
        // ClassCastException.
        return ComparisonsKt.compareValues((Integer) ((Pair) left).getFirst(), (Integer) ((Pair) right).getFirst());
    }
}
