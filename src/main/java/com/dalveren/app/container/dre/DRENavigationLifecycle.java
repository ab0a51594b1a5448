package com.dalveren.app.container.dre;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalveren.app.bridges.navigate.NavigateHelper;
import com.dalveren.app.container.dre.bridge.DreNavigateBridge;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.monitor.trace.TraceMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class DRENavigationLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Not set anywhere in this class.
     */
    public static boolean callbacksRegistered;
    @NotNull
    public static final DRENavigationLifecycle INSTANCE = new DRENavigationLifecycle();
    @NotNull
    public static final Lazy<Boolean> enabled = LazyKt.lazy(() -> new ConfigPerf(
            false,
            "dre_lifecycle_switch"
    ).get());
    @NotNull
    public static final List<ActivityNavigateRef> activeRefs = new ArrayList<>();

    public final boolean isEnabled() {
        return enabled.getValue();
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {
        TraceMonitor.begin("onActivityCreated", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
        TraceMonitor.end("onActivityCreated", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
        TraceMonitor.begin("onActivityStarted", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
        TraceMonitor.end("onActivityStarted", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
    }

    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        TraceMonitor.begin("onActivityResumed", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
        TraceMonitor.end("onActivityResumed", "com/dalveren/app/container/dre/DRENavigationLifecycle",
                "lifecycle");
    }

    @Override
    public void onActivityPaused(@NotNull Activity activity) {}

    @Override
    public void onActivityStopped(@NotNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {}

    /**
     * Removes entries for the destroyed activity and any entry whose weak references have been
     * collected.
     */
    @Override
    public synchronized void onActivityDestroyed(@NotNull Activity activity) {
        Iterator<ActivityNavigateRef> iterator = activeRefs.iterator();

        while (iterator.hasNext()) {
            ActivityNavigateRef ref = iterator.next();
            Activity trackActivity = ref.activityRef.get();
            DreNavigateBridge bridge = ref.bridgeRef.get();
            NavigateHelper navigateHelper = ref.navigateRef.get();

            // An entry is dropped when its activity is the one being destroyed or any referent is
            // gone.
            if (trackActivity == activity || trackActivity == null || bridge == null || navigateHelper == null) {
                iterator.remove();
                // The helper is only cleared for the destroyed activity, and only when the bridge
                // and helper are still alive.
                if (trackActivity == activity && bridge != null && navigateHelper != null) {
                    try {
                        bridge.clearNavigateHelper(navigateHelper);
                    } catch (Throwable e) {
                        LuBanSDK.nonFatal().reportException(e);
                    }
                }
            }
        }
    }

    /**
     * Holds only weak references so that tracking never keeps an activity, bridge or helper alive.
     */
    public static final class ActivityNavigateRef {
        @NotNull
        public final WeakReference<Activity> activityRef;
        @NotNull
        public final WeakReference<DreNavigateBridge> bridgeRef;
        @NotNull
        public final WeakReference<NavigateHelper> navigateRef;

        public ActivityNavigateRef(@NotNull Activity activity, @NotNull DreNavigateBridge bridge,
                @NotNull NavigateHelper navigateHelper) {
            activityRef = new WeakReference<>(activity);
            bridgeRef = new WeakReference<>(bridge);
            navigateRef = new WeakReference<>(navigateHelper);
        }
    }
}
