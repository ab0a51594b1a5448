package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that runs a tracker command together with its Function0 block.
 */
public final class ProtocolTrackerCommandFunction implements Function2 {

    @Override
    public final Object invoke(Object command, Object block) {
        RecyclerV1ProtocolFacade.runTrackerCommand((SraRecyclerTrackerCommand) command, (Function0) block);
  return Unit.INSTANCE;
    }
}
