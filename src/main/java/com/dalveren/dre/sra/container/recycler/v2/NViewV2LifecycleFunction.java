package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerItemLifecycleFact.
 */
public final class NViewV2LifecycleFunction implements Function1 {
 @Override
 public final Object invoke(Object lifecycle) {
  SraRecyclerNViewV2.noOpLifecycleFactAction((SraRecyclerItemLifecycleFact) lifecycle);
  return Unit.INSTANCE;
 }
}
