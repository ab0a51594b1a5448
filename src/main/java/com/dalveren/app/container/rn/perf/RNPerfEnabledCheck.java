package com.dalveren.app.container.rn.perf;

import kotlin.jvm.functions.Function0;

/**
 * Perf tracking is on when either the local flag or the remote flag is set.
 */
public final class RNPerfEnabledCheck implements Function0 {

    @Override
    public final Object invoke() {
        return Boolean.valueOf(RNPerfConfig.INSTANCE.isEnabled() || ((Boolean) RNPerfConfig.remoteEnabled.getValue()).booleanValue());
    }
}
