package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 adapter that returns the delegate's result as is.
 */
public final class RenderCommitFenceFunction implements Function0 {
 @Override
 public final Object invoke() {
  SraRecyclerV2NRenderCommitFence.unitAction();
  return Unit.INSTANCE;
 }
}
