package com.dalveren.dre.sra.container.recycler.v2.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 default returning emptyNativeDispatchAck, used where no dispatch-ack callback is
 * given.
 */
public final class NativeDispatchAckSupplier implements Function0 {

    @Override
    public final Object invoke() {
        SraRecyclerPresentationCallbacks.emptyNativeDispatchAck();
  return Unit.INSTANCE;
    }
}
