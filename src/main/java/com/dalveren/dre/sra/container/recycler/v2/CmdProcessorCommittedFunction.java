package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitted;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a RenderCommitted.
 */
public final class CmdProcessorCommittedFunction implements Function1 {
 @Override
 public final Object invoke(Object committed) {
  SraRecyclerCmdProcessor.noopRenderCommitted((RenderCommitted) committed);
  return Unit.INSTANCE;
 }
}
