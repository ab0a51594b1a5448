package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.app.biz.home.ui.home.HomeActivity;
import com.dalveren.app.biz.launch.api.LaunchApiLocator;
import com.dalveren.app.biz.launch.api.profile.LaunchProfileApi;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.monitor.trace.TraceMonitor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Finishes launch tracking when the first created activity is not the home activity.
 */
public final class LaunchLifeCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so every thread sees when launch has been finished.
     */
    public volatile boolean launchDone = false;
    public boolean homeCreated = false;

    public static LaunchLifeCallback instance;

    public final List<LaunchStageListener> pendingListeners = new java.util.ArrayList<>();

    public final void finishLaunch(int status) {
        // Only the first call runs; later calls return at once, whatever their status.
        if (launchDone) return;
        launchDone = true;

        LaunchProfileApi profile = LaunchApiLocator.getService(LaunchProfileApi.class);
        if (profile != null) {
            profile.create(AppContextHolder.getInstance().getContext());
        }

        // Notify listeners with the launch status
        List<LaunchStageListener> pendingListeners = this.pendingListeners;
        if (pendingListeners != null) {
            for (LaunchStageListener pending : pendingListeners) {
                pending.onLaunchStage(status);
            }
        }

        // Listeners are cleared after notification, so each is called at most once.
        pendingListeners.clear();
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
        TraceMonitor.beginTrace("onActivityCreated", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        // Only the first created activity is checked; launch ends early when it is not
        // HomeActivity.
        if (!homeCreated) {
            if (!(activity instanceof HomeActivity)) {
                finishLaunch(1);
            }
            homeCreated = true;
        }
        TraceMonitor.endTrace("onActivityCreated", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        TraceMonitor.beginTrace("onActivityStarted", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        TraceMonitor.endTrace("onActivityStarted", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        TraceMonitor.beginTrace("onActivityResumed", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
        TraceMonitor.endTrace("onActivityResumed", "com/dalveren/app/biz/home/ui/home/native_home/monitor/LaunchLifeCallback", "lifecycle");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {}

    @Override
    public void onActivityStopped(@NotNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {}
}
