package com.dalveren.logging.listeners;

import android.os.SystemClock;

import com.dalveren.logging.api.LifecycleListener;
import com.dalveren.logging.internal.SessionState;

/**
 * Starts a new session when the app returns after more than 30 minutes in the background.
 */
public final class AppForegroundListener implements LifecycleListener {
    // Skip the first EnterForeground because EnterBackground has not been triggered
    public boolean skipForegroundCheck = true;

    @Override
    public void onEnterBackground() {
        skipForegroundCheck = false;

        synchronized (SessionState.INSTANCE) {
            // Stores the time of going to background, using elapsed realtime so clock changes do
            // not matter.
            SessionState.backgroundTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onEnterForeground() {
        if (this.skipForegroundCheck) {
            this.skipForegroundCheck = false;
            return;
        }

        SessionState state = SessionState.INSTANCE;
        synchronized (state) {
            // 1,800,000 ms is 30 minutes.
            boolean isTimeout = SystemClock.elapsedRealtime() - SessionState.backgroundTime > 1_800_000;
            if (isTimeout) {
                state.resetSession();
            }
        }
    }
}
