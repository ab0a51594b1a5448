package com.dalveren.markdownviewv2.base.plugins;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

// Return true when match lies outside blocked range
public final class NotInRangePredicate implements Function1 {
    /**
     * Holds IntRange items.
     */
    public final List ranges;
    
    public NotInRangePredicate(List ranges) {
        this.ranges = ranges;
    }
    
    /**
     * A match is blocked only when it lies fully inside one range. Partial overlap counts as
     * outside. With no ranges, every match is outside.
     */
    @Override
    public final Object invoke(Object value) {
        MatchResult match = (MatchResult) value;
        Iterable ranges = this.ranges;
        boolean outside;
        if (ranges instanceof Collection && ((Collection) ranges).isEmpty()) {
            outside = true;
        } else {
            Iterator iterator = ranges.iterator();
            boolean contained;
            
            do {
                if (!iterator.hasNext()) {
                    return true;
                }
                
                IntRange range = (IntRange) iterator.next();
                
                contained = match.getRange().getFirst() >= range.getFirst() && match.getRange().getLast() <= range.getLast();
            } while (!contained);
            
            outside = false;
        }
        
        return outside;
    }
}
