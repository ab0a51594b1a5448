package com.dalveren.dre.sra.container.recycler.v2.render;

import kotlin.jvm.functions.Function0;

/**
 * Function0 that returns the main handler from obtainMainHandler.
 */
public final class RenderPortSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return DreRenderPortImpl.obtainMainHandler();
    }
}
