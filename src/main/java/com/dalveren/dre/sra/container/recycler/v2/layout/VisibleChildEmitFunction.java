package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function1;

/**
 * Function1 wrapper over emitVisibleChild; the argument must be a VisibleChild.
 */
public final class VisibleChildEmitFunction implements Function1 {

    @Override
    public final Object invoke(Object child) {
        return SraCompositeLayoutManager.emitVisibleChild((SraCompositeLayoutManager.VisibleChild) child);
    }
}
