package com.dalveren.logging.api;

import android.app.Application;
import android.content.Context;

import com.dalveren.logging.api.provider.ApiProvider;
import com.dalveren.logging.data.mmap.MMAPProcessor;
import com.dalveren.logging.monitor.LogMonitor;

import org.jetbrains.annotations.NotNull;

/**
 * Read-only view of the SDK's configuration and runtime handles.
 */
public interface SdkConfig {
  ApiConfig getTrackingConfig();

  /**
   * Must never return null; implementations with nothing to report return an empty string.
   */
  @NotNull()
  String getEndpoint();

  void initialize();

  boolean isInitialized();

  boolean isEnabled();

  boolean isDebug();

  boolean isMainProcess();

  Application getApplication();

  Context getContext();

  MMAPProcessor getMmapProcessor();

  ApiProvider getProvider();

  LogMonitor getMonitorConfig();

  @NotNull()
  String getSdkVersion();

  @NotNull()
  String getApiKey();

  int getAppId();

  boolean isPrivacyAgreed();

  /** Debug hook: makes the next SQLite write fail. */
  default boolean simulateSqliteFailure() {
    return false;
  }

  /** Debug hook: makes the next mmap write fail. */
  default boolean simulateMmapFailure() {
    return false;
  }
}
