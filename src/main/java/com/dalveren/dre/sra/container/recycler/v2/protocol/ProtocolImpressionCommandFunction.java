package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that runs an impression command together with its Function0 block.
 */
public final class ProtocolImpressionCommandFunction implements Function2 {

    @Override
    public final Object invoke(Object command, Object block) {
        RecyclerV1ProtocolFacade.runImpressionCommand((SraRecyclerImpressionCommand) command, (Function0) block);
  return Unit.INSTANCE;
    }
}
