package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Function0 that defers runIfNotReleased on the captured view and binder until it is invoked.
 */
public final class NViewV2SupplierFunction implements Function0 {
    public final Function1 binder;
    public final SraRecyclerNViewV2 view;

    /**
     * The view comes first here, matching the order used by the delegate.
     */
    public NViewV2SupplierFunction(
            SraRecyclerNViewV2 currentView, Function1 action) {
        binder = action;
        view = currentView;
    }

 @Override
 public final Object invoke() {
  SraRecyclerNViewV2.runIfNotReleased(view, binder);
  return Unit.INSTANCE;
 }
}
