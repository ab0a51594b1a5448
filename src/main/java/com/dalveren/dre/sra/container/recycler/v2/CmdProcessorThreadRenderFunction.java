package com.dalveren.dre.sra.container.recycler.v2;

import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitted;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a RenderCommitted.
 */
public final class CmdProcessorThreadRenderFunction implements Function1 {
 @Override
 public final Object invoke(Object committed) {
  return SraRecyclerCmdProcessorThread.ignoreRenderCommitted((RenderCommitted) committed);
 }
}
