package com.dalveren.dre.sra.container.recycler.v2.layout;

import kotlin.jvm.functions.Function0;

/**
 * Supplier form of createBuilder, for callers that take a Function0.
 */
public final class CompositeLayoutBuilderSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return SraCompositeLayoutManager.createBuilder();
    }
}
