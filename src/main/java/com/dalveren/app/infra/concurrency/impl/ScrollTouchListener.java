package com.dalveren.app.infra.concurrency.impl;

import android.os.SystemClock;
import android.view.ViewTreeObserver;

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig;
import com.dalveren.app.infra.concurrency.api.TaskScene;

public final class ScrollTouchListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override
    public final void onScrollChanged() {
        boolean recentTouched;
        long nowTicks = SystemClock.uptimeMillis();
        // While a touch scene is still pending, any scroll counts as touch-driven; otherwise it
        // must fall within the configured window after the last touch.
        if (!RuntimeFlags.INSTANCE.isActive(TaskScene.TOUCH)) {
            long lastRef = RuntimeFlags.lastTouchUptime;
            ConcurrencyConfig config = RuntimeFlags.config;
            // For example, with a 300 ms window a scroll 250 ms after the touch counts and one 400
            // ms after does not.
            recentTouched = (nowTicks - lastRef < config.scrollAfterTouchWindowMs);
        } else {
            recentTouched = true;
        }
        if (recentTouched) {
            // Each scroll restarts the scene and pushes its end back by the idle delay, so the
            // scene ends only once scrolling stops.
            RuntimeFlags.INSTANCE.enter(TaskScene.SCROLL);
            RuntimeFlags.INSTANCE.exit(TaskScene.SCROLL, RuntimeFlags.config.scrollIdleDelayMs);
        }
    }
}
