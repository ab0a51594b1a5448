/*
 * Installs a fallback LifecycleConfig through static initialization. The first read of MARKER
 * loads the class and runs ensureConfig once, which leaves any config already in
 * LifecycleConfig.Holder untouched. The fallback's handler stamps the uptime whenever the app is
 * reported in the background, and its callback list holds only the maintenance foreground
 * observer.
 */
package com.dalveren.app.infra.utils.application.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.dalveren.app.maintenance.observer.MaintenanceForegroundObserver;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Makes sure a lifecycle config is set before an AppLifecycleManager reads it: reading MARKER
 * loads this class, which sets a default config when none was set. The default disconnect
 * handler records when the app went to the background; its one other callback is maintenance's
 * foreground observer.
 */
public final class LifecycleBootstrap {

    public static final int MARKER = ensureConfig();

    private LifecycleBootstrap() {
    }

    private static int ensureConfig() {
        // The JVM initializes the class once, so this check runs at most once per class load.
        if (LifecycleConfig.Holder.instance == null) {
            LifecycleConfig.Holder.instance = new DefaultConfig();
        }
        return LifecycleConfig.INITIAL_VALUE;
    }

    static final class DefaultConfig implements LifecycleConfig {
        private final DisconnectAwareCallback handler = new DisconnectTimeRecorder();

        @NotNull
        @Override
        public DisconnectAwareCallback getHandler() {
            return handler;
        }

        @NotNull
        @Override
        public List<AppLifecycleObserver.LifecycleCallback> getCallbacks() {
            // Each call builds a new observer and a new immutable list, so two calls give two
            // observers, and callers cannot add to the list.
            return Collections.singletonList(new MaintenanceForegroundObserver());
        }
    }

    /** Records the uptime of the last disconnect: the app going to the background. */
    static final class DisconnectTimeRecorder implements DisconnectAwareCallback {
        volatile long disconnectedAt;

        @Override
        public void markDisconnectTime() {
            // uptimeMillis pauses during deep sleep and restarts at boot, so compare it only with
            // other uptimeMillis readings from the same boot.
            disconnectedAt = SystemClock.uptimeMillis();
        }

        @Override
        public void onAppInBackground(@NotNull Application application, @NotNull Activity activity) {
            markDisconnectTime();
        }

        @Override
        public void onAppInForeground(@NotNull Application application, @NotNull Activity activity) {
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
        public void onActivityCreated(@NotNull Activity activity) {
        }
    }
}
