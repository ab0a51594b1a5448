package com.dalveren.dre.sra.container.recycler.v2.transaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Routes a CancellationReason to ignoreCancellation and returns its result.
 */
public final class CommandCancellationAdapter implements Function1<CancellationReason, Object> {
    @Override
    public Object invoke(CancellationReason reason) {
        SraRecyclerCommandWorkflow.ignoreCancellation(reason);
  return Unit.INSTANCE;
    }
}
