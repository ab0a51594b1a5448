package com.dalveren.core.dynamicdelivery;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class DynamicDeliveryHolder implements DynamicDeliveryProvider {
  /**
   * Must be set before either method is called; while null, both calls throw NullPointerException.
   */
  public static DynamicDeliveryProvider instance;

  // Delegates to the installed provider.
  @Override
  @NotNull
  public DynamicFeatureManager getFeatureManager() {
    return instance.getFeatureManager();
  }

  @Override
  @NotNull
  public SplitInstallClient createSplitInstallClient(@NotNull Context context) {
    return instance.createSplitInstallClient(context);
  }
}
