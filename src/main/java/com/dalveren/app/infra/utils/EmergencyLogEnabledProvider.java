package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.utils.inject.ConfigProvider;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

public final class EmergencyLogEnabledProvider implements kotlin.jvm.functions.Function0<Boolean> {
  @Override
  public final Boolean invoke() {
    DependencyProvider dependencyProvider = (DependencyProvider) ServiceRouter.INSTANCE.get(DependencyProvider.class);
    kotlin.jvm.functions.Function0<ConfigProvider> routeProvider;
    ConfigProvider configProvider;
    // Enabled when the AB key is true. If it is false or any provider is missing, monkey-testing
    // support enables it as well.
    boolean enabled = dependencyProvider != null
        && (routeProvider = dependencyProvider.getRouteProvider()) != null
        && (configProvider = routeProvider.invoke()) != null
        && configProvider.alphaLaunchKvBooleanFromAb("emergency_log", false);
    if (!enabled) {
            // The provider chain is fetched again because the short-circuited expression above may
            // have left the locals unassigned.
            dependencyProvider = (DependencyProvider) ServiceRouter.INSTANCE.get(DependencyProvider.class);
            final boolean supportMonkeyTesting = dependencyProvider != null
                && (routeProvider = dependencyProvider.getRouteProvider()) != null
                && (configProvider = routeProvider.invoke()) != null
                && configProvider.supportMonkeyTesting();
            return supportMonkeyTesting;
    }
    return true;
  }
}
