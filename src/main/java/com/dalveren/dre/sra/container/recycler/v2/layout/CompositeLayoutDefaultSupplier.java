package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function0;

/**
 * Supplier form of createDefault, for callers that take a Function0.
 */
public final class CompositeLayoutDefaultSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return SraCompositeLayoutManager.createDefault();
    }
}
