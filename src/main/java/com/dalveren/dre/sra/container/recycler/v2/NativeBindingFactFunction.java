package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerNativeBindingRegistry.Fact.
 */
public final class NativeBindingFactFunction implements Function1 {
 @Override
 public final Object invoke(Object fact) {
  SraRecyclerNativeBindingRegistry.discardFact((SraRecyclerNativeBindingRegistry.Fact) fact);
  return Unit.INSTANCE;
 }
}
