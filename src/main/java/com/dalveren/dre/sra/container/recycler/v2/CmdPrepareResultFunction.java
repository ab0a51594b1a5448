package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult;
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken;

import kotlin.jvm.functions.Function2;

public final class CmdPrepareResultFunction implements Function2 {
  public final SraRecyclerCmdProcessorThread processor;
  public final Function2 callback;

  public CmdPrepareResultFunction(SraRecyclerCmdProcessorThread processor, Function2 callback) {
    this.processor = processor;
    this.callback = callback;
  }

  /**
   * Casts the two untyped Kotlin arguments back to their real types; a wrong type fails here with
   * ClassCastException.
   */
  @Override
  public final Object invoke(Object o, Object o1) {
    CellPrepareToken token = (CellPrepareToken) o;
    DrePrepareResult result = (DrePrepareResult) o1;
    // Keeps the processor and callback captured at construction, so every prepared result is
    // routed through the same processor instance.
    SraRecyclerCmdProcessorThread.acceptPreparedArtifact(
        processor,
        token,
        result,
        callback
    );
  return Unit.INSTANCE;
  }
}
