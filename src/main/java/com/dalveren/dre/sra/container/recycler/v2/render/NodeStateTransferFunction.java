package com.dalveren.dre.sra.container.recycler.v2.render;

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that lists the sub-views of a DREViewBase.
 */
public final class NodeStateTransferFunction implements Function1 {

    @Override
    public final Object invoke(Object view) {
        return SraRecyclerNodeStateTransferDispatcher.subViewsOf((DREViewBase) view);
    }
}
