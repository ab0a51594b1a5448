package com.dalveren.dre.sra.container.recycler.v2.presentation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Function0 default returning emptyLayoutStable, used where no callback is given.
 */
public final class LayoutStableSupplier implements Function0 {

    @Override
    public final Object invoke() {
        SraRecyclerPresentationCallbacks.emptyLayoutStable();
  return Unit.INSTANCE;
    }
}
