package com.dalveren.app.container.rn.pfb;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin callback that does nothing; passed where a no-argument lambda is required.
 */
public final class NoOpUnitCallback implements Function0 {
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
