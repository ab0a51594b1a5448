package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerV2HostFact.NestedScroll.
 */
public final class NestedRecyclerViewFunction implements Function1 {
 @Override
 public final Object invoke(Object nestedScroll) {
  SraRecyclerV2NestedRecyclerView.ignoreNestedScrollFact((SraRecyclerV2HostFact.NestedScroll) nestedScroll);
  return Unit.INSTANCE;
 }
}
