/*
 * Wires the logging SDK at app start in a fixed order. It builds the config from the settings
 * preferences and build flags, then installs the context and services into the registries. Next it
 * sets the log directory and a foreground tracker, and queues config loading, guard counting,
 * cleanup, the daily guard and a flush on the single SDK executor, off the caller's thread. Last,
 * it installs tracker senders that store events in one scheduler and starts the tracker with
 * per-event metadata.
 */
package com.dalveren.logging.setup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.logging.LoggingFlags;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.LifecycleListener;
import com.dalveren.logging.api.provider.ApiProvider;
import com.dalveren.logging.impl.ConfigLoadTask;
import com.dalveren.logging.impl.GuardCountTask;
import com.dalveren.logging.impl.LogContextImpl;
import com.dalveren.logging.impl.SubCategoryCleaner;
import com.dalveren.logging.impl.behavior.BehaviorLogger;
import com.dalveren.logging.impl.monitor.MonitorReporter;
import com.dalveren.logging.impl.trace.TraceDispatcher;
import com.dalveren.logging.internal.guard.DailyWriteGuard;
import com.dalveren.logging.internal.sender.FlushTask;
import com.dalveren.logging.listeners.AppForegroundListener;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.splogger.LoggerConsumer;
import com.dalveren.logging.thread.LogExecutors;
import com.dalveren.shopeetracker.TrackerFactory;
import com.google.gson.Gson;
import com.quadetix.migootracker.QuadetixTracker;
import com.quadetix.migootracker.bimodel.TrackingMeta;
import com.quadetix.migootracker.eventhandler.EventSendScheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Sets the logging SDK up at the app's start: builds its context from the app and the
 * "logging_settings" preferences (app_id, api_key, region, upload_url), puts the trace,
 * behavior and monitor services into LoggingRegistry, starts the SDK's background work and the
 * UBT tracker.
 */
public final class LoggingSetup {
  /** Preferences holding the SDK's settings. */
  public static final String SETTINGS = "logging_settings";

  private LoggingSetup() {}

  /**
   * Synchronized so two concurrent calls cannot interleave; each call still rebuilds and replaces
   * every registry entry.
   */
  public static synchronized void init(@NotNull Application app) {
    SharedPreferences settings = app.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    // A missing app_id gives 0. uploadUrl reads the preference on each invoke, so an upload_url
    // written after init is still seen.
    LogConfig config = new LogConfig(settings.getInt("app_id", 0), BuildConfig2.DEBUG,
        () -> BuildConfig2.FOR_PUBLIC, new AppApiProvider(app, settings), null, null, new AndroidLogMonitor(),
        () -> settings.getString("upload_url", ""));
    LoggingRegistry.logger = new LogContextImpl(app, app, config);
    // The registry's enabled flag follows the debug build flag, while both LoggingFlags are
    // switched on regardless of build.
    LoggingRegistry.enabled = config.debugMode;
    LoggingFlags.enabled = true;
    LoggingFlags.mmapEnabled = true;
    // The services are set before any background task is queued, so the tasks below find them in
    // place.
    LoggingRegistry.tracer = new TraceDispatcher();
    LoggingRegistry.behaviorLogger = new BehaviorLogger();
    LoggingRegistry.monitor = new MonitorReporter();

    // Setting logDir lets LoggerConsumer.submit write; until then it returns false.
    LoggerConsumer.logDir = new File(app.getFilesDir(), "splogger");
    // Lifecycle callbacks only see activities started after registration, so one already started
    // is not counted.
    app.registerActivityLifecycleCallbacks(new ForegroundCallbacks(new AppForegroundListener()));

    // The single-thread executor runs these in submission order: configuration loads before guard
    // counting, cleanup, the daily guard and the flush.
    LogExecutors.INSTANCE.getExecutor().execute(ConfigLoadTask.instance);
    LogExecutors.INSTANCE.getExecutor().execute(GuardCountTask.instance);
    LogExecutors.INSTANCE.getExecutor().execute(SubCategoryCleaner.INSTANCE);
    LogExecutors.INSTANCE.getExecutor().execute(() -> DailyWriteGuard.INSTANCE.init(app));
    LogExecutors.INSTANCE.getExecutor().execute(new FlushTask(false));
    // Runs on the calling thread, while the tasks above are only queued.
    initTracker(app, settings, config.apiProvider, config.appId);
  }

  /**
   * Starts the UBT tracker; its events go to the "ubt_tracking_url" setting. It installs the senders
   * of TrackerFactory: APMS packets, UBT and performance events (as JSON) go through its scheduler.
   */
  static void initTracker(Application app, SharedPreferences settings, ApiProvider provider, int appId) {
    // All three senders feed this one scheduler, each under its own event type constant.
    EventSendScheduler scheduler = EventSendScheduler.INSTANCE;
    Gson gson = new Gson();
    // Packets take two paths: log stores the packet for a later batch, while syncLog posts it at
    // once and returns the scheduler's result.
    TrackerFactory.install(new TrackerFactory.ApmsTracker() {
      @Override
      public void log(byte[] data) {
        scheduler.store(QuadetixTracker.EVENT_TYPE_APMS, data);
      }

      @Override
      public boolean syncLog(byte[] data) {
        return scheduler.post(QuadetixTracker.EVENT_TYPE_APMS, data);
      }
    }, event -> scheduler.store(QuadetixTracker.EVENT_TYPE_UBT, gson.toJson(event).getBytes(StandardCharsets.UTF_8)),
        event -> scheduler.store(QuadetixTracker.EVENT_TYPE_PERFORMANCE, gson.toJson(event).getBytes(StandardCharsets.UTF_8)));
    // The tracker's handler messages go to the system log under the tag "UbtTracker".
    QuadetixTracker.initialize(new QuadetixTracker.Builder(app)
        .setTrackingUrl(settings.getString("ubt_tracking_url", ""))
        .setHandler(message -> Log.i("UbtTracker", message))
        .setEnabled(true)
        .setMetaFunction(() -> {
          // Each time the tracker invokes this supplier a new TrackingMeta is built, so locale and
          // app version are read fresh.
          TrackingMeta meta = new TrackingMeta();
          meta.appId = appId;
          // The fingerprint is the ANDROID_ID secure setting, which may be null.
          meta.finger_print = provider.getDeviceId();
          meta.locale = Locale.getDefault().toString();
          meta.app_version = provider.getAppVersion();
          return meta;
        }));
  }

  /** App values from the package, the device and the settings. */
  static final class AppApiProvider implements ApiProvider {
    private final Application app;
    private final SharedPreferences settings;

    AppApiProvider(Application app, SharedPreferences settings) {
      this.app = app;
      this.settings = settings;
    }

    @Override
    public String getApiKey() {
      // Missing settings fall back to empty strings, except region, which stays null.
      return settings.getString("api_key", "");
    }

    @Override
    public String getRegion() {
      return settings.getString("region", null);
    }

    @Override
    public String getAppVersion() {
      // Any lookup failure yields an empty version rather than an exception; versionName itself
      // may still be null.
      try {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        return info.versionName;
      } catch (Exception e) {
        return "";
      }
    }

    @Override
    public String getD4() {
      return "";
    }

    @Override
    public String getDeviceId() {
      return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getUserId() {
      return settings.getString("user_id", "");
    }
  }

  /** Writes the SDK's diagnostics to the system log. */
  static final class AndroidLogMonitor implements LogMonitor {
    @Override
    public void info(@NotNull String message) {
      // Diagnostics go to the system log under the tag "LoggingSDK".
      Log.i("LoggingSDK", message);
    }

    @Override
    public void onDailyLimitReached(int totalCount, @NotNull String logCategory, @NotNull String subCategory,
        int limitCount, boolean overview) {
      // Only category, sub-category and counts are logged; the overview flag is ignored.
      Log.w("LoggingSDK", "daily limit reached: " + logCategory + "/" + subCategory + " " + totalCount + "/" + limitCount);
    }

    @Override
    public void reportException(@NotNull Exception e, @NotNull String keyword) {
      Log.e("LoggingSDK", keyword, e);
    }
  }

  /** Tells the listener when the app's last activity stops and when one starts again. */
  static final class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {
    private final LifecycleListener listener;
    /**
     * Count of started activities not yet stopped; its moves between 0 and 1 mark foreground and
     * background.
     */
    private int started;

    ForegroundCallbacks(LifecycleListener listener) {
      this.listener = listener;
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
      // Post-increment compares the old value, so only a move from 0 to 1 signals foreground.
      // Switching screens (B starts, then A stops) goes 1 to 2 to 1 and fires nothing.
      if (started++ == 0) {
        listener.onEnterForeground();
      }
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
      // The started > 0 check keeps the count from going negative when a stop arrives for an
      // activity started before registration.
      if (started > 0 && --started == 0) {
        listener.onEnterBackground();
      }
    }

    /**
     * The remaining lifecycle events do not affect foreground state.
     */
    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(@NotNull Activity activity) {}

    @Override
    public void onActivityPaused(@NotNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {}
  }
}
