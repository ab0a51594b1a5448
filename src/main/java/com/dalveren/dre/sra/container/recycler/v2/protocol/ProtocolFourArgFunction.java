package com.dalveren.dre.sra.container.recycler.v2.protocol;

import com.dalveren.leego.render.common.IVVCallback;

import kotlin.jvm.functions.Function4;

/**
 * Function4 action delegate; the first three arguments must be Strings and the last an
 * IVVCallback.
 */
public final class ProtocolFourArgFunction implements Function4 {

    @Override
    public final Object invoke(Object type, Object url, Object card, Object callback) {
        return RecyclerV1ProtocolFacade.defaultActionDelegate((String) type, (String) url, (String) card, (IVVCallback) callback);
    }
}
