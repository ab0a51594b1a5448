package com.dalveren.app.container.rn.react.modules.app.bundle;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.ixtefen.reactpush.v0.SyncRequest;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.app.infra.utils.DeviceUtil;
import com.dalveren.app.infra.utils.application.lifecycle.AppLifecycleObserver;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Triggers a bundle sync when the app returns to the foreground, at most once per configured
 * period.
 */
public final class ForegroundSyncListener implements AppLifecycleObserver.LifecycleCallback {

  /**
   * Starts at construction time, so the first foreground sync happens only after one full period
   * has passed.
   */
  public long lastSyncElapsedTime = SystemClock.elapsedRealtime();

  /**
   * Resolved once on first use, so later changes to the remote period do not apply until a new
   * listener exists.
   */
  @NotNull
  public final Lazy syncPeriodMs = LazyKt.lazy(new SyncPeriodSupplier());

  @Override
  public void onAppInForeground(
      @NotNull Application application,
      @NotNull Activity activity) {
    try {
      if (!DeviceUtil.isSupported()) {
        return;
      }
      long currentElapseTime = SystemClock.elapsedRealtime();
      // check is available to fetch bundle
      if (currentElapseTime - lastSyncElapsedTime < ((Number) syncPeriodMs.getValue()).intValue()) {
        return;
      }
      // trigger bundle sync
      ReactApplication.getInstance().daggerComponent.provideDownloadQ()
          .sync(null, new SyncRequest("becomeActive", false));
      // Updated only after sync returns, so a throwing sync leaves the timestamp unchanged and the
      // next foreground event retries.
      lastSyncElapsedTime = currentElapseTime;
    } catch (Throwable e) {
      SpLogger logger = SpLoggerProvider.getLogger();
      if (logger != null) {
        logger.logNonFatal(e);
      }
    }
  }

  @Override
  public void onActivityCreated(@NotNull Activity activity) {
  }

  @Override
  public void onActivityStarted(@NotNull Activity activity) {
  }

  @Override
  public void onActivityResumed(@NotNull Activity activity) {
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
  }

  @Override
  public void onActivityStopped(@NotNull Activity activity) {
  }

  @Override
  public void onActivityDestroyed(@NotNull Activity activity) {
  }

  @Override
  public void onAppInBackground(
      @NotNull Application application,
      @NotNull Activity activity) {
  }
}
