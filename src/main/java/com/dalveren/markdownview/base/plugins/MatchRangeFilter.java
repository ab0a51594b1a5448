package com.dalveren.markdownview.base.plugins;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.MatchResult;

/**
 * Predicate for regex matches. A match is rejected when it falls completely inside any of the
 * given ranges.
 */
public final class MatchRangeFilter implements Function1 {
   public final List ranges;

   // True when the match lies inside none of the given ranges.
   @Override
   public final Object invoke(Object p1) {
      MatchResult matchResult = (MatchResult) p1;
      Iterable rangeList = (Iterable) this.ranges;
      boolean outsideAll = true;
      // With an empty list, no range can contain the match, so it is kept.
      if (!(rangeList instanceof Collection) || !((Collection) rangeList).isEmpty()) {
         Iterator iterator = rangeList.iterator();

         while (iterator.hasNext()) {
            IntRange range = (IntRange) iterator.next();
            // Both bounds are inclusive, so a match that only partly overlaps a range is still
            // kept.
            if (matchResult.getRange().getFirst() >= range.getFirst() && matchResult.getRange().getLast() <= range.getLast()) {
               outsideAll = false;
               break;
            }
         }
      }

      return outsideAll;
   }

   public MatchRangeFilter(List ranges) {
      this.ranges = ranges;
   }
}
