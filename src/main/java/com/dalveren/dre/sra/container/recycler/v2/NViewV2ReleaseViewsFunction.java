package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Defers releaseAllViews on the captured view until the function is invoked.
 */
public final class NViewV2ReleaseViewsFunction implements Function0 {
    public final SraRecyclerNViewV2 view;

    public NViewV2ReleaseViewsFunction(SraRecyclerNViewV2 value) {
        view = value;
    }

 @Override
 public final Object invoke() {
  SraRecyclerNViewV2.releaseAllViews(view);
  return Unit.INSTANCE;
 }
}
