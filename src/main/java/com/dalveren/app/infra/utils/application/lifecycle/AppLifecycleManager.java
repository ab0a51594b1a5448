package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks started activities to raise app-level foreground and background events, and fans every
 * activity event out to its callbacks.
 */
public class AppLifecycleManager implements AppLifecycleObserver {
  public final Application application;
  public final ActivityCounter activityCounter;
  public final List<LifecycleCallback> callbacks;
  public final Object lock = new Object();
  public DisconnectAwareCallback disconnectHandler;
  public boolean inBackground = true;
  public volatile boolean initialized = false;

  public AppLifecycleManager(Application application) {
    // To be safe, ensure that lifecycle config is initialized
    int bootstrapMarker = LifecycleBootstrap.MARKER;
    int initialValue = LifecycleConfig.INITIAL_VALUE;
    // Fails fast at construction so that ensureInitialized can later read the config without a
    // null check.
    if (LifecycleConfig.Holder.instance == null) {
      throw new IllegalStateException("AppLifeCycleManager Config is not initialized");
    }

    this.application = application;
    this.activityCounter = new ActivityCounter(this);
    // Copy-on-write lets callbacks add or remove callbacks during iteration without a
    // ConcurrentModificationException.
    this.callbacks = new CopyOnWriteArrayList<>();
  }

  // Lazily pulls the handler and callbacks from the config on first use
  public final void ensureInitialized() {
    // Double-checked locking, where the volatile flag makes the handler and callbacks visible to
    // other threads once it reads true.
    if (!initialized) {
      synchronized (lock) {
        if (!initialized) {
          int bootstrapMarker = LifecycleBootstrap.MARKER;
          int initialValue = LifecycleConfig.INITIAL_VALUE;
          LifecycleConfig loader = LifecycleConfig.Holder.instance;
          // the disconnect handler is registered first, other callbacks come from the config
          disconnectHandler = loader.getHandler();
          // Adding the handler first makes it receive every event before the configured callbacks.
          callbacks.add(disconnectHandler);
          callbacks.addAll(loader.getCallbacks());
          // Set last, so no thread sees true before both lists are filled.
          initialized = true;
        }
      }
    }
  }

  @Override
  public void onActivityStartedHook(@NotNull Activity activity) {
    ensureInitialized();
    // Only the first started activity, going from 0 to 1, raises the foreground event, before the
    // per-activity callbacks run.
    if (activityCounter.startedCount == 0) {
      activityCounter.manager.onEnterForeground(activity);
    }
    activityCounter.startedCount++;
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityStarted(activity);
    }
  }

  @Override
  public void onActivityResumedHook(@NotNull Activity activity) {
    ensureInitialized();
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityResumed(activity);
    }
  }

  @Override
  public void onActivityPausedHook(@NotNull Activity activity) {
    ensureInitialized();
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityPaused(activity);
    }
  }

  @Override
  public boolean isInBackground() {
    return inBackground;
  }

  @Override
  public void onActivityStoppedHook(@NotNull Activity activity) {
    ensureInitialized();
    // Decrement before the check, so the stop that takes the count from 1 to 0 raises the
    // background event. An unmatched stop drives the count below zero, and no later transition
    // fires.
    if (--activityCounter.startedCount == 0) {
      activityCounter.manager.onEnterBackground(activity);
    }
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityStopped(activity);
    }
  }

  @Override
  public void onActivityDestroyedHook(@NotNull Activity activity) {
    ensureInitialized();
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityDestroyed(activity);
    }
  }

  @Override
  public void onActivityCreatedHook(@NotNull Activity activity) {
    ensureInitialized();
    for (LifecycleCallback callback : callbacks) {
      callback.onActivityCreated(activity);
    }
  }

  @Override
  public void removeCallback(@NotNull LifecycleCallback callback) {
    ensureInitialized();
    // Calls ensureInitialized first, so the configured callbacks are loaded before removal and
    // cannot be added back afterwards.
    callbacks.remove(callback);
  }

  @Override
  public void onEnterBackground(@NotNull Activity activity) {
    ensureInitialized();
    // The flag is set before notifying, so callbacks that query isInBackground see the new state.
    inBackground = true;
    for (LifecycleCallback callback : callbacks) {
      callback.onAppInBackground(application, activity);
    }
  }

  @Override
  public void increaseDisconnectTime() {
    ensureInitialized();
    // Goes through ensureInitialized because the handler is null until the config is loaded.
    disconnectHandler.markDisconnectTime();
  }

  @Override
  public void addCallback(@NotNull LifecycleCallback callback) {
    ensureInitialized();
    // Null is ignored even though the parameter is annotated NotNull.
    if (callback != null) {
      callbacks.add(callback);
    }
  }

  @Override
  public void onEnterForeground(@NotNull Activity activity) {
    ensureInitialized();
    // Cleared before notifying, for the same reason as onEnterBackground.
    inBackground = false;
    for (LifecycleCallback callback : callbacks) {
      callback.onAppInForeground(application, activity);
    }
  }
}
