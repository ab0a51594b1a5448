package com.dalveren.app.remoteconfig;

import com.dalveren.app.remoteconfig.util.ABTestingConfigFactoryImpl;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.AbTestEnvironment;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.app.remoteconfig.util.ReplayConfigProvider;
import com.dalveren.app.remoteconfig.util.UserContext;

import org.jetbrains.annotations.NotNull;

/**
 * Installs the factories the config managers read lazily. Each init must run before that manager's
 * instance is first requested.
 */
public final class RemoteConfigFactoryRegistry implements RemoteConfigSetup {
    @NotNull
    public static final RemoteConfigFactoryRegistry instance = new RemoteConfigFactoryRegistry();

    @Override
    public void initFeatureToggle(@NotNull UserContext userContext) {
        // FeatureToggleManager.getInstance throws until this factory is set.
        FeatureToggleManager.factory = new FeatureToggleFactoryImpl(userContext);
    }

    @Override
    public void initCcms(@NotNull ReplayConfigProvider provider) {
        CcmsConfigManager.factory = new CcmsConfigFactoryImpl(provider);
    }

    @Override
    public void initAbTesting(@NotNull AbTestEnvironment environment) {
        ABTestingConfigManager.factory = new ABTestingConfigFactoryImpl(environment);
    }
}
