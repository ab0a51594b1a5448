package com.dalveren.logging.impl;

import android.app.Application;
import android.content.Context;

import com.dalveren.logging.api.ApiConfig;
import com.dalveren.logging.api.SdkConfig;
import com.dalveren.logging.api.provider.ApiProvider;
import com.dalveren.logging.setup.LogConfig;
import com.dalveren.logging.data.LogStorageHolder;
import com.dalveren.logging.data.mmap.MMAPProcessor;
import com.dalveren.logging.data.mmap.MmapManager;
import com.dalveren.logging.internal.util.ClientProvider;
import com.dalveren.logging.monitor.LogMonitor;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

public final class LogContextImpl implements SdkConfig {
  public final Application application;
  public final Context context;
  public final boolean debugMode;
  public final LogMonitor monitor;
  public final LogConfig logConfig;
  public final ApiProvider apiProvider;
  public final ApiConfig apiConfig;
  public final boolean releaseMode;

  public LogContextImpl(@NotNull Application application, @NotNull Context context, @NotNull LogConfig logConfig) {
    this.logConfig = logConfig;
    this.application = application;
    this.context = context;

    this.debugMode = logConfig.debugMode;
    // releaseMode is the inverse of releaseCheck; it picks the test batch URL and also serves as
    // the main-process answer.
    this.releaseMode = !logConfig.releaseCheck.invoke();

    this.apiProvider = logConfig.apiProvider;
    Function0<OkHttpClient> okHttpClientFactory = logConfig.okHttpClientFactory;
    // The shared client factory is replaced only when a factory is supplied; otherwise the
    // existing one stays.
    if (okHttpClientFactory != null) {
      ClientProvider.clientFactory = okHttpClientFactory;
    }
    this.apiConfig = logConfig.apiConfig;
    this.monitor = logConfig.monitor;
  }

  @Override
  @NotNull
  public String getApiKey() {
    ApiProvider provider = apiProvider;
    String key = provider != null ? provider.getApiKey() : null;
    // A missing or empty key falls back to a placeholder string.
    return (key == null || key.length() == 0) ? "YOUR_API_KEY" : key;
  }

  @Override
  public int getAppId() {
    // Returns -1 only when there is no config.
    return logConfig != null ? logConfig.appId : -1;
  }

  @Override
  public boolean isInitialized() {
    // Fixed at false.
    return false;
  }

  @Override
  @NotNull
  public String getEndpoint() {
    // The upload URL setting wins; otherwise, when releaseMode is true, events go to the test URL.
    String url = logConfig.uploadUrl != null ? logConfig.uploadUrl.invoke() : null;
    return url != null && !url.isEmpty() ? url : LogUrls.INSTANCE.getEventBatchUrl();
  }

  @Override
  public boolean isEnabled() {
    // Fixed at false.
    return false;
  }

  @Override
  public Application getApplication() {
    return application;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public boolean isPrivacyAgreed() {
    // Fixed at false.
    return false;
  }

  @Override
  public boolean isMainProcess() {
    return this.releaseMode;
  }

  @Override
  public void initialize() {
    LogStorageHolder.INSTANCE.initialize();
  }

  @Override
  public ApiProvider getProvider() {
    return this.apiProvider;
  }

  @Override
  public boolean isDebug() {
    return this.debugMode;
  }

  @Override
  public LogMonitor getMonitorConfig() {
    return this.monitor;
  }

  @Override
  @NotNull
  public String getSdkVersion() {
    return "0.1.0.8";
  }

  @Override
  public MMAPProcessor getMmapProcessor() {
    // Lazily creates the shared processor on first access; it may return null.
    return MmapManager.instance.initProcessor();
  }

  @Override
  public ApiConfig getTrackingConfig() {
    return this.apiConfig;
  }
}
