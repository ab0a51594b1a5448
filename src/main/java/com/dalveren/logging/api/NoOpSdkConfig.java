package com.dalveren.logging.api;

import android.app.Application;
import android.content.Context;

import com.dalveren.logging.api.provider.ApiProvider;
import com.dalveren.logging.data.mmap.MMAPProcessor;
import com.dalveren.logging.monitor.LogMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * No-op SdkConfig. All methods return safe defaults (null / empty / false).
 */
public final class NoOpSdkConfig implements SdkConfig {
  @Override
  public ApiConfig getTrackingConfig() {
    // Callers must handle null here, as they must for every object-typed getter below.
    return null;
  }

  @Override
  public @NotNull String getEndpoint() {
    return "";
  }

  @Override
  public void initialize() {
    // no-op
  }

  @Override
  public boolean isInitialized() {
    // Always false, even after initialize() has been called, because initialize() does nothing.
    return false;
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public boolean isDebug() {
    return false;
  }

  @Override
  public boolean isMainProcess() {
    return false;
  }

  @Override
  public Application getApplication() {
    return null;
  }

  @Override
  public Context getContext() {
    return null;
  }

  @Override
  public MMAPProcessor getMmapProcessor() {
    return null;
  }

  @Override
  public ApiProvider getProvider() {
    return null;
  }

  @Override
  public LogMonitor getMonitorConfig() {
    return null;
  }

  @Override
  public @NotNull String getSdkVersion() {
    return "";
  }

  @Override
  public @NotNull String getApiKey() {
    return "";
  }

  @Override
  public int getAppId() {
    // Zero is returned because an int cannot be null.
    return 0;
  }

  @Override
  public boolean isPrivacyAgreed() {
    return false;
  }
}
