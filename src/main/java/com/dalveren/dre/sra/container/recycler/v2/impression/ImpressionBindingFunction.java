package com.dalveren.dre.sra.container.recycler.v2.impression;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Function1 wrapper that hands a Function0 block to the binding adapter's main-thread runner.
 */
public final class ImpressionBindingFunction implements Function1 {
  @Override
  public final Object invoke(Object block) {
    DreImpressionBindingAdapter.runOnMainThread((Function0) block);
  return Unit.INSTANCE;
  }
}
