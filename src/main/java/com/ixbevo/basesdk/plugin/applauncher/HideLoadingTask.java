package com.ixbevo.basesdk.plugin.applauncher;

import android.app.Activity;

import com.ixbevo.basesdk.loading.LoadingManager;

import java.lang.ref.WeakReference;

/**
 * Hides loading for the activity if it is still held; the reference may already be cleared.
 */
public final class HideLoadingTask implements Runnable {
    public final WeakReference activityRef;

    public HideLoadingTask(WeakReference activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public final void run() {
        LoadingManager.INSTANCE.hideLoading((Activity) this.activityRef.get());
    }
}
