package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.jvm.functions.Function1;

/**
 * Function1 view of unwrapCause over a Throwable.
 */
public final class ProtocolThrowableFunction implements Function1 {

    @Override
    public final Object invoke(Object throwable) {
        return RecyclerV1ProtocolFacade.unwrapCause((Throwable) throwable);
    }
}
