package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken;

import kotlin.jvm.functions.Function2;

/**
 * Function2 adapter. Arguments must be a CellPrepareToken then a DrePrepareResult.
 */
public final class CmdProcessorThreadPrepareFunction implements Function2 {
 @Override
 public final Object invoke(Object prepared, Object result) {
  SraRecyclerCmdProcessorThread.ignorePreparedResult((CellPrepareToken) prepared, (DrePrepareResult) result);
  return Unit.INSTANCE;
 }
}
