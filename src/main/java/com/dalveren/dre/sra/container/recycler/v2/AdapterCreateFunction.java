package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that takes no arguments and returns the delegate's result as is.
 */
public final class AdapterCreateFunction implements Function0 {
 @Override
 public final Object invoke() {
  SraRecyclerAdapter.noOpChildDrawingOrderChanged();
  return Unit.INSTANCE;
 }
}
