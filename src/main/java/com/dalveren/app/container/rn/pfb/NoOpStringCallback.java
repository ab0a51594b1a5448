package com.dalveren.app.container.rn.pfb;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin callback that ignores its one argument and returns Unit.
 */
public final class NoOpStringCallback implements Function1 {
    @Override
    public Object invoke(Object s) {
        return Unit.INSTANCE;
    }
}
