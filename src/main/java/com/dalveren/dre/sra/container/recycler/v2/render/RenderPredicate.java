package com.dalveren.dre.sra.container.recycler.v2.render;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin mapper to java.util.function.Predicate for unpark matching.
 */
public final class RenderPredicate implements Predicate {
  public final Function1 mapper;

  public RenderPredicate(Function1 mapper) {
    this.mapper = mapper;
  }

  @Override
  public final boolean test(Object obj) {
    // The decision comes from matchesUnparkPredicate using the mapper supplied to the constructor.
    return DreRenderPortImpl.matchesUnparkPredicate(obj, mapper);
  }
}
