package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Adapts describeCardCell to Function1. A non-Pair argument throws ClassCastException.
 */
public final class CompositeCompilerPairFunction implements Function1 {
 @Override
 public final Object invoke(Object pair) {
  return SraRecyclerCompositeCompiler.describeCardCell((Pair) pair);
 }
}
