package com.dalveren.app.container.rn.react.modules.app.bundle;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

/**
 * fetch value from stability config module
 */
public final class SyncPeriodSupplier implements Function0 {

  @Override
  public final Object invoke() {
    // Returns the foreground bundle sync period in milliseconds from the stability config, with
    // 10000 as the default.
    return StabilityConfigProvider.getInstance()
        .getInt(10000,
            "bundle_sync_period_on_app_in_foreground",
            "shopee_rn-native-android");
  }
}
