package com.dalveren.app.remoteconfig.util;

import org.jetbrains.annotations.NotNull;

/** Holds the environment the A/B testing config is created with. */
public final class ABTestingConfigFactoryImpl implements ABTestingConfigManager.ABTestingConfigFactory {
    @NotNull
    public final AbTestEnvironment environment;

    public ABTestingConfigFactoryImpl(@NotNull AbTestEnvironment environment) {
        this.environment = environment;
    }
}
