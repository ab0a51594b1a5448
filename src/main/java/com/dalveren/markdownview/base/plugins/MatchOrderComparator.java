package com.dalveren.markdownview.base.plugins;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.MatchResult;

/**
 * Sorts regex matches by where they start in the text.
 */
public final class MatchOrderComparator<T> implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((MatchResult) a).getRange().getFirst(), ((MatchResult) b).getRange().getFirst());
   }
}
