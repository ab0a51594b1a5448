package com.dalveren.core.dynamicdelivery;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Gives access to dynamic feature management and split install clients.
 */
public interface DynamicDeliveryProvider {
  @NotNull
  DynamicFeatureManager getFeatureManager();

  @NotNull
  SplitInstallClient createSplitInstallClient(@NotNull Context context);
}
