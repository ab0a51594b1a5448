package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerNViewV2 or the cast fails.
 */
public final class NViewV2DescribeFunction implements Function1 {
 @Override
 public final Object invoke(Object view) {
  SraRecyclerNViewV2.noOpViewAction((SraRecyclerNViewV2) view);
  return Unit.INSTANCE;
 }
}
