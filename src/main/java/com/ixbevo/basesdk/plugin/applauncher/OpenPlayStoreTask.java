package com.ixbevo.basesdk.plugin.applauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixbevo.basesdk.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Opens the Play Store install overlay for the package. If it cannot start, it falls back to
 * opening the target URL.
 */
public final class OpenPlayStoreTask implements Runnable {
    public final WeakReference activityRef;
    public final Function1 callback;
    public final String packageName;
    public final String referrer;
    public final LaunchTracker tracker;
    public final SPPAppLaunchOptions options;
    public final String targetUrl;

    public OpenPlayStoreTask(WeakReference activityRef, Function1 callback, String packageName, String referrer, LaunchTracker tracker, SPPAppLaunchOptions options, String targetUrl) {
        this.activityRef = activityRef;
        this.callback = callback;
        this.packageName = packageName;
        this.referrer = referrer;
        this.tracker = tracker;
        this.options = options;
        this.targetUrl = targetUrl;
    }

    @Override
    public final void run() {
        Function1 callback = this.callback;
        LaunchTracker tracker = this.tracker;
        String targetUrl = this.targetUrl;
        AppLauncher appLauncher = AppLauncher.INSTANCE;
        Activity activity = appLauncher.getActivityOrNull(this.activityRef);
        // The activity is gone or finishing, so only Failed is reported and nothing is launched.
        if (activity == null) {
            appLauncher.notifyResult(callback, LaunchResult.Failed);
        } else {
            Function0 onDrawerClose = this.options.onDrawerClose;
            Map pendingCallbacks = AppLauncher.pendingCallbacks;
            Uri.Builder builder = Uri.parse("https://play.google.com/d").buildUpon().appendQueryParameter("id", this.packageName);
            boolean started = true;
            String referrer = this.referrer;
            // A null or blank referrer leaves the referrer parameter out of the link.
            if (referrer != null && !StringsKt.isBlank(referrer)) {
                builder.appendQueryParameter("referrer", referrer);
            }
            Uri uri = builder.build();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            // The intent is pinned to the Play Store package; if that app is missing,
            // resolveActivity returns null and the fallback runs.
            intent.setPackage("com.android.vending");
            intent.putExtra("overlay", true);
            intent.putExtra("callerId", activity.getPackageName());
            int requestCode;
            // Without a drawer-close callback, request code 0 is used and nothing is stored in
            // pendingCallbacks.
            if (onDrawerClose == null) {
                requestCode = 0;
            } else {
                // request codes for drawer callbacks cycle through 20480..24575
                requestCode = AppLauncher.requestCode;
                // Example: after 24575 is handed out, the counter goes back to 20480, so a code
                // may repeat after 4096 launches.
                if ((AppLauncher.requestCode = requestCode + 1) == 24576) {
                    AppLauncher.requestCode = 20480;
                }
            }
            try {
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    tracker.trackOperation(null, "action_trigger_spp_app_installation_drawer");
                    if (onDrawerClose != null) {
                        // The entry is stored before starting, so the result handler can find it.
                        // The activity is held weakly so a stored callback does not keep it alive.
                        pendingCallbacks.put(Integer.valueOf(requestCode), new Pair(new WeakReference(activity), onDrawerClose));
                    }
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    started = false;
                }
            } catch (Exception exception) {
                // Removes the entry just stored so a failed start leaves nothing behind. With code
                // 0 this also removes any entry under 0.
                pendingCallbacks.remove(Integer.valueOf(requestCode));
                Logger2.error("SPPAppLauncher", "inline install startActivityForResult failed", exception);
                started = false;
            }
            if (started) {
                appLauncher.notifyResult(callback, LaunchResult.InstallationDrawerTriggered);
            } else {
                Logger2.warn("SPPAppLauncher", "inline install could not start, fallback to system URL handling");
                // The fallback reports FallbackError on success, not InstallationDrawerTriggered.
                appLauncher.openUrl(activity, targetUrl, LaunchResult.FallbackError, callback, tracker);
            }
        }
    }
}
