package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that returns the delegate's result as is.
 */
public final class NViewV2CreateFunction implements Function0 {
 @Override
 public final Object invoke() {
  SraRecyclerNViewV2.noOpAction();
  return Unit.INSTANCE;
 }
}
