package com.dalveren.app.biz.home.ui.home.native_home.cell;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the feature toggle manager lazily, on each invoke.
 */
public final class TangramViewImpressionManagerProvider implements Function0 {
  @Override
  public final Object invoke() {
    return TangramViewImpressionManager.getFeatureToggleManager();
  }
}
