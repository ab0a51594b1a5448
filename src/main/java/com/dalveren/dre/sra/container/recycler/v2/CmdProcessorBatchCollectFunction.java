package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkBatch;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a WorkBatch.
 */
public final class CmdProcessorBatchCollectFunction implements Function1 {
 @Override
 public final Object invoke(Object batch) {
  SraRecyclerCmdProcessor.noopBarrierBatch((WorkBatch) batch);
  return Unit.INSTANCE;
 }
}
