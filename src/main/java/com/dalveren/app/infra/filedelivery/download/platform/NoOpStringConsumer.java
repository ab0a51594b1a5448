package com.dalveren.app.infra.filedelivery.download.platform;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Accepts any argument, including null, and ignores it.
 */
public final class NoOpStringConsumer implements Function1 {
    @Override
    public final Object invoke(Object it) {
        return Unit.INSTANCE;
    }
}
