package com.dalveren.dre.sra.container.recycler.v2;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Raw Predicate that passes each tested object, together with the captured filter, to
 * applyPredicate.
 */
public final class OverlayPredicate implements Predicate {
  public final Function1 filter;

  public OverlayPredicate(Function1 filter) {
    this.filter = filter;
  }

  @Override
  public final boolean test(Object obj) {
    return SraReyclerV2Overlay.applyPredicate(obj, this.filter);
  }
}
