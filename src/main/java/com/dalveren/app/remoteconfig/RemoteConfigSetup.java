/*
 * Three independent set-up calls, one per manager, each taking only the input that manager needs.
 */
package com.dalveren.app.remoteconfig;

import com.dalveren.app.remoteconfig.util.AbTestEnvironment;
import com.dalveren.app.remoteconfig.util.ReplayConfigProvider;
import com.dalveren.app.remoteconfig.util.UserContext;

import org.jetbrains.annotations.NotNull;

/**
 * The start's set-up of the remote config managers: feature toggles, CCMS and A/B testing.
 */
public interface RemoteConfigSetup {
    void initFeatureToggle(@NotNull UserContext userContext);

    void initCcms(@NotNull ReplayConfigProvider provider);

    void initAbTesting(@NotNull AbTestEnvironment environment);
}
