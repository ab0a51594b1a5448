/*
 * Immutable bundle of the host app's settings for the logging SDK. Values that can change later
 * are given as functions, so each invoke returns the current value.
 */
package com.dalveren.logging.setup;

import com.dalveren.logging.api.ApiConfig;
import com.dalveren.logging.api.provider.ApiProvider;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * What the host app hands the logging SDK when it sets it up.
 */
public final class LogConfig {
  /**
   * Numeric app id; LoggingSetup reads it from preferences, 0 when unset, and also puts it into
   * the tracker's metadata.
   */
  public final int appId;
  public final boolean debugMode;
  /** True in a build that reports to the production collector. */
  public final Function0<Boolean> releaseCheck;
  /**
   * Supplies key, region, version and device and user ids on request.
   */
  public final ApiProvider apiProvider;
  /** Null keeps the SDK's own client. */
  public final Function0<OkHttpClient> okHttpClientFactory;
  /**
   * May be null; LoggingSetup passes null for this and for okHttpClientFactory.
   */
  public final ApiConfig apiConfig;
  public final LogMonitor monitor;
  /** The upload URL setting: a non-empty value replaces the collector's event batch URL. */
  public final Function0<String> uploadUrl;

  public LogConfig(int appId, boolean debugMode, Function0<Boolean> releaseCheck, ApiProvider apiProvider,
      Function0<OkHttpClient> okHttpClientFactory, ApiConfig apiConfig, LogMonitor monitor, Function0<String> uploadUrl) {
    this.appId = appId;
    this.debugMode = debugMode;
    this.releaseCheck = releaseCheck;
    this.apiProvider = apiProvider;
    this.okHttpClientFactory = okHttpClientFactory;
    this.apiConfig = apiConfig;
    this.monitor = monitor;
    this.uploadUrl = uploadUrl;
  }
}
