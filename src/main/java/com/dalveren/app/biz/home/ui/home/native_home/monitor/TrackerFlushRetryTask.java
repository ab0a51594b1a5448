package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryTracker;

/**
 * Flushes the daily discovery tracker again.
 */
public final class TrackerFlushRetryTask implements Runnable {
    @Override
    public final void run() {
        DailyDiscoveryTracker.INSTANCE.flush();
    }
}
