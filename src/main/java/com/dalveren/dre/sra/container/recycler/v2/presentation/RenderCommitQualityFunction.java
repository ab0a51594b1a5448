package com.dalveren.dre.sra.container.recycler.v2.presentation;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality;

import kotlin.jvm.functions.Function1;

/**
 * Function1 default for render-committed events; the argument must be a RenderCommitQuality.
 */
public final class RenderCommitQualityFunction implements Function1 {

    @Override
    public final Object invoke(Object quality) {
        SraRecyclerPresentationCallbacks.emptyRenderCommitted((RenderCommitQuality) quality);
  return Unit.INSTANCE;
    }
}
