/*
 * Forwards the application's activity lifecycle events to AppLifecycleManager's hook methods, one
 * hook per event, and registers itself while it is being built.
 */
package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

/**
 * Counts started activities for its manager and drives the manager's hook methods from the
 * application's activity lifecycle; it registers itself with the manager's application.
 */
public final class ActivityCounter implements Application.ActivityLifecycleCallbacks {
    public final AppLifecycleManager manager;
    public int startedCount;

    public ActivityCounter(AppLifecycleManager manager) {
        this.manager = manager;
        // Each new ActivityCounter adds another listener, so two built for one manager would call
        // every hook twice; manager.application must already be set.
        manager.application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
        manager.onActivityCreatedHook(activity);
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        manager.onActivityStartedHook(activity);
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        manager.onActivityResumedHook(activity);
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        manager.onActivityPausedHook(activity);
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
        manager.onActivityStoppedHook(activity);
    }

    /**
     * The manager has no hook for saving instance state, so this event is dropped.
     */
    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
        manager.onActivityDestroyedHook(activity);
    }
}
