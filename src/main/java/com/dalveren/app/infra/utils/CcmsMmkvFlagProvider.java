package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.utils.inject.ConfigProvider;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Returns false whenever the provider, route provider or ConfigProvider is absent; otherwise
 * returns the config flag.
 */
public final class CcmsMmkvFlagProvider implements kotlin.jvm.functions.Function0<java.lang.Boolean> {
  @Override
  public final Boolean invoke() {
    DependencyProvider dependencyProvider = (DependencyProvider) ServiceRouter.INSTANCE.get(DependencyProvider.class);
    kotlin.jvm.functions.Function0<ConfigProvider> routeProvider;
    ConfigProvider configProvider;
    return dependencyProvider != null
        && (routeProvider = dependencyProvider.getRouteProvider()) != null
        && (configProvider = routeProvider.invoke()) != null
        ? configProvider.ccmsV1MMKVAndUnusedKeysOptimisationEnabled() : false;
  }
}
