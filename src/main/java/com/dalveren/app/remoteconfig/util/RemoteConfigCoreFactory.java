package com.dalveren.app.remoteconfig.util;

import kotlin.jvm.functions.Function0;

public final class RemoteConfigCoreFactory implements Function0 {
    public final AbTestEnvironment config;
    public final RemoteConfigCoreParams params;

    public RemoteConfigCoreFactory(RemoteConfigCoreParams params, AbTestEnvironment cfg) {
        this.params = params;
        this.config = cfg;
    }

    /**
     * Builds a new core on every call; callers needing a single instance must cache the result.
     */
    public final Object invoke() {
        RemoteConfigCoreParams coreParams = this.params;
        return new RemoteConfigCore(coreParams.context, coreParams.apiProvider, coreParams.store, this.config);
    }
}
