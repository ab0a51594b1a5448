package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaSpec;

import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes a ForbiddenAreaSpec to ignoreForbiddenAreaSpec.
 */
public final class ProtocolForbiddenAreaFunction implements Function1 {

    @Override
    public final Object invoke(Object spec) {
        RecyclerV1ProtocolFacade.ignoreForbiddenAreaSpec((ForbiddenAreaSpec) spec);
  return Unit.INSTANCE;
    }
}
