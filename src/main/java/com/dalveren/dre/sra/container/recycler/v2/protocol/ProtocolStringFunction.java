package com.dalveren.dre.sra.container.recycler.v2.protocol;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 that passes an image biz id to ignoreImageBizId.
 */
public final class ProtocolStringFunction implements Function1 {

    @Override
    public final Object invoke(Object bizId) {
        RecyclerV1ProtocolFacade.ignoreImageBizId((String) bizId);
  return Unit.INSTANCE;
    }
}
