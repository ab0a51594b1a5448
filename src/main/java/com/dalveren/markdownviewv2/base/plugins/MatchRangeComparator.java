package com.dalveren.markdownviewv2.base.plugins;

import java.util.Comparator;

import kotlin.text.MatchResult;

// Orders matches by their start index
public final class MatchRangeComparator<T> implements Comparator {
    public MatchRangeComparator() {
    }
    
    /**
     * Ascending start index; ties keep the order given by the sort.
     */
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((MatchResult) first).getRange().getFirst(), ((MatchResult) second).getRange().getFirst());
    }
}
