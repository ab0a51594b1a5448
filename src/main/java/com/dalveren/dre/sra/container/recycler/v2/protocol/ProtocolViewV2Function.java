package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that stops pull-to-refresh on the given SraRecyclerNViewV2.
 */
public final class ProtocolViewV2Function implements Function1 {

    @Override
    public final Object invoke(Object view) {
        RecyclerV1ProtocolFacade.stopPullToRefreshOn((SraRecyclerNViewV2) view);
  return Unit.INSTANCE;
    }
}
