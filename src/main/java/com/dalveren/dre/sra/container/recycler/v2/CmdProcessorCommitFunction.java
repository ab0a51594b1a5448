package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommitBatch;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a CommitBatch.
 */
public final class CmdProcessorCommitFunction implements Function1 {
 @Override
 public final Object invoke(Object batch) {
  SraRecyclerCmdProcessor.noopCommitBatch((CommitBatch) batch);
  return Unit.INSTANCE;
 }
}
