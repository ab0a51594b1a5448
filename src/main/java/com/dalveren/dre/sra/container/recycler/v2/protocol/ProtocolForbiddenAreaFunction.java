package com.dalveren.dre.sra.container.recycler.v2.protocol;

import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaSpec;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes a ForbiddenAreaSpec to ignoreForbiddenAreaSpec.
 */
public final class ProtocolForbiddenAreaFunction implements Function1 {

    @Override
    public final Object invoke(Object spec) {
        return RecyclerV1ProtocolFacade.ignoreForbiddenAreaSpec((ForbiddenAreaSpec) spec);
    }
}
