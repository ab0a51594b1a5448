package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerV2HostFact.
 */
public final class NViewV2HostFactFunction implements Function1 {
 @Override
 public final Object invoke(Object fact) {
  SraRecyclerNViewV2.noOpHostFactAction((SraRecyclerV2HostFact) fact);
  return Unit.INSTANCE;
 }
}
