package com.dalveren.luban.trackershopee;

import com.dalveren.luban.common.utils.tracker.APMSTracker;
import com.dalveren.luban.common.utils.tracker.TrackerInitializable;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.TrackerFactory;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter that forwards APMS logging to the shared tracker from TrackerFactory; init and SSL
 * pinning are left as no-ops, so readiness depends only on the tracker's own state.
 */
public final class ShopeeApmsTracker implements APMSTracker, TrackerInitializable {
    @Override
    public void init() {

    }

    @Override
    public boolean isInitialized() {
        // Reports the tracker's global state, not anything set by init here.
        return ShopeeTracker.isInitialized();
    }

    @Override
    public void log(@NotNull byte[] data) {
        TrackerFactory.getApmsTracker().log(data);
    }

    @Override
    public boolean syncLog(@NotNull byte[] data) {
        // Returns the tracker's result directly, so false means that tracker rejected or failed
        // the write.
        return TrackerFactory.getApmsTracker().syncLog(data);
    }

    @Override
    public void addOkHttpSslPin(@NotNull OkHttpClient.Builder builder) {

    }
}
