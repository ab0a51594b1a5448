package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CoalescingFact;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a CoalescingFact.
 */
public final class CmdProcessorCoalescingFactFunction implements Function1 {
 @Override
 public final Object invoke(Object committed) {
  SraRecyclerCmdProcessor.noopCoalescingFact((CoalescingFact) committed);
  return Unit.INSTANCE;
 }
}
