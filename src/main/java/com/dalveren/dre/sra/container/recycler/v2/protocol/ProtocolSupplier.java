package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 that returns noOpUnit.
 */
public final class ProtocolSupplier implements Function0 {

    @Override
    public final Object invoke() {
        RecyclerV1ProtocolFacade.noOpUnit();
  return Unit.INSTANCE;
    }
}
