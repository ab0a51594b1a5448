package com.dalveren.logging.addon;

import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ReactShadowNode;
import com.facebook.shopee.react.uimanager.ViewManager;
import com.dalveren.logging.addon.bridge.react.RnLoggingModuleV2;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Same as RnLoggingPackage, but built against the com.facebook.shopee.react package types. A host
 * should register the variant that matches its React runtime.
 */
public final class RnLoggingPackageV2 implements ReactPackage {
  public final LoggingAddonServiceV2 config;

  public RnLoggingPackageV2(LoggingAddonServiceV2 config) {
    this.config = config;
  }

  @NotNull
  @Override
  public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
    // Takes sdk from LoggingAddonServiceV2, so it cannot share a config object with the V1
    // package.
    return Collections.<NativeModule>singletonList(
        new RnLoggingModuleV2(reactContext, config.sdk));
  }

  @NotNull
  @Override
  public List<ViewManager<View, ReactShadowNode<?>>> createViewManagers(@NotNull ReactApplicationContext reactContext) {
    // This package contributes no views.
    return Collections.emptyList();
  }
}
