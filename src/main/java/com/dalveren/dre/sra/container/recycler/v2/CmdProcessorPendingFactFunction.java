package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CoalescingFact;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a CoalescingFact.
 */
public final class CmdProcessorPendingFactFunction implements Function1 {
 @Override
 public final Object invoke(Object fact) {
  SraRecyclerCmdProcessor.Pending.noopPendingFact((CoalescingFact) fact);
  return Unit.INSTANCE;
 }
}
