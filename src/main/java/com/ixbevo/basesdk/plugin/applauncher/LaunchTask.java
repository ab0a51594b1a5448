package com.ixbevo.basesdk.plugin.applauncher;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;

import com.ixbevo.basesdk.model.Environment2;
import com.ixbevo.basesdk.model.Region;

/**
 * Runs off the main thread. It looks up the referrer, then posts the UI work to the main handler.
 */
public final class LaunchTask implements Runnable {
    public final Context context;
    public final Region region;
    public final Environment2 environment;
    public final String targetUrl;
    public final WeakReference activityRef;
    public final Function1 callback;
    public final String packageName;
    public final LaunchTracker launchTracker;
    public final SPPAppLaunchOptions options;

    public LaunchTask(Context context, Region region, Environment2 environment, String targetUrl, WeakReference activityRef, Function1 callback, String packageName, LaunchTracker launchTracker, SPPAppLaunchOptions options) {
        this.context = context;
        this.region = region;
        this.environment = environment;
        this.targetUrl = targetUrl;
        this.activityRef = activityRef;
        this.callback = callback;
        this.packageName = packageName;
        this.launchTracker = launchTracker;
        this.options = options;
    }

    @Override
    public final void run() {
        Handler handler = AppLauncher.mainHandler;
        String referrer;
        try {
            // If this lookup throws, the finally block still hides the loading indicator, but the
            // Play Store task is never posted and the exception goes up.
            referrer = AppLauncher.tracker.resolveMmpReferrer(this.context, this.region, this.environment, this.targetUrl);
        } finally {
            // the loading indicator is hidden whether or not the referrer lookup succeeds
            handler.post(new HideLoadingTask(this.activityRef));
        }
        // Posted after the hide task, so on the main looper the loading indicator is gone before
        // the store opens.
        handler.post(new OpenPlayStoreTask(this.activityRef, this.callback, this.packageName, referrer, this.launchTracker, this.options, this.targetUrl));
    }
}
