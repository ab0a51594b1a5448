package com.dalveren.dre.sra.container.recycler.v2.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 default for apply failures; the argument must be a Throwable.
 */
public final class ThrowableReportFunction implements Function1 {

    @Override
    public final Object invoke(Object throwable) {
        SraRecyclerPresentationCallbacks.emptyApplyFailed((Throwable) throwable);
  return Unit.INSTANCE;
    }
}
