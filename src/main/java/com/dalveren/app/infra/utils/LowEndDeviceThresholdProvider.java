package com.dalveren.app.infra.utils;

import com.dalveren.app.infra.utils.inject.ConfigProvider;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Provides the threshold config for whether a device should be considered as low-end
 */
public final class LowEndDeviceThresholdProvider implements kotlin.jvm.functions.Function0<java.lang.String> {
  /**
   * Threshold used when no config is available: memory 3200, storage 80, OS version 29
   */
  private static final String DEFAULT_THRESHOLD = "{\"memory\":3200,\"storage\":80,\"os_version\":29}";
  /**
   * The CCMS value is returned unparsed and unchecked; only a null result falls back to the
   * default JSON.
   */
  @Override
  public final String invoke() {
    DependencyProvider dependencyProvider = (DependencyProvider) ServiceRouter.INSTANCE.get(DependencyProvider.class);
    if (dependencyProvider != null) {
      kotlin.jvm.functions.Function0<ConfigProvider> p = dependencyProvider.getRouteProvider();
      if (p != null) {
        ConfigProvider configProvider = p.invoke();
        if (configProvider != null) {
          String threshold = configProvider.ccms("shopee_performance-android", "low_end_device_threshold", null);
          if (threshold != null) {
            return threshold;
          }
        }
      }
    }
    return DEFAULT_THRESHOLD;
  }
}
