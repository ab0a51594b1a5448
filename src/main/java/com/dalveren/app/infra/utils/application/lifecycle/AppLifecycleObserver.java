package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;

import org.jetbrains.annotations.NotNull;

/**
 * Receives activity lifecycle events, derives app foreground and background state from them, and
 * manages the callback list.
 */
public interface AppLifecycleObserver {
  // manage activity start/pause/stop method
  void onActivityStartedHook(@NotNull Activity activity);

  void onActivityResumedHook(@NotNull Activity activity);

  void onActivityPausedHook(@NotNull Activity activity);

  void onActivityStoppedHook(@NotNull Activity activity);

  void onActivityDestroyedHook(@NotNull Activity activity);

  void onActivityCreatedHook(@NotNull Activity activity);

  void removeCallback(@NotNull LifecycleCallback callback);

  /**
   * Called when the started-activity count reaches zero. The activity is the one whose stop caused
   * it.
   */
  void onEnterBackground(@NotNull Activity activity);

  /**
   * Called when the first activity starts from a count of zero.
   */
  void onEnterForeground(@NotNull Activity activity);

  void increaseDisconnectTime();

  void addCallback(@NotNull LifecycleCallback callback);

  /**
   * True until the first activity starts.
   */
  boolean isInBackground();

  // Receives activity events and app foreground/background changes.
  interface LifecycleCallback {
    void onActivityStarted(@NotNull Activity activity);

    void onActivityResumed(@NotNull Activity activity);

    void onActivityPaused(@NotNull Activity activity);

    void onActivityStopped(@NotNull Activity activity);

    void onActivityDestroyed(@NotNull Activity activity);

    void onActivityCreated(@NotNull Activity activity);

    /**
     * Called once per transition, not per activity, with the activity that triggered it.
     */
    void onAppInBackground(@NotNull Application application, @NotNull Activity activity);

    void onAppInForeground(@NotNull Application application, @NotNull Activity activity);
  }
}
