package com.dalveren.logging.addon;

import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.logging.addon.bridge.react.RnLoggingModule;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A React Native package that registers the logging bridge module. */
public final class RnLoggingPackage implements ReactPackage {

  /**
   * Only the sdk field of config is used, and it is read when the modules are created, not here.
   */
  public final LoggingAddonService config;

  public RnLoggingPackage(LoggingAddonService config) {
    this.config = config;
  }

  @NotNull
  @Override
  public List<NativeModule> createNativeModules(@NotNull ReactApplicationContext reactContext) {
    // Builds a new module on each call, so each React context gets its own module instance.
    return Collections.<NativeModule>singletonList(new RnLoggingModule(reactContext, config.sdk));
  }

  @NotNull
  @Override
  public List<ViewManager> createViewManagers(@NotNull ReactApplicationContext reactContext) {
    // This package contributes no views.
    return Collections.emptyList();
  }
}
