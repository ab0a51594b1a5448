package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function1;

/**
 * Function1 wrapper over checkVisibleChild; the argument must be a VisibleChild.
 */
public final class VisibleChildCheckFunction implements Function1 {

    @Override
    public final Object invoke(Object child) {
        return SraCompositeLayoutManager.checkVisibleChild((SraCompositeLayoutManager.VisibleChild) child);
    }
}
