package com.ixbevo.basesdk.plugin.applauncher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ixbevo.basesdk.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Shared state for the launcher. The request counter and pendingCallbacks are static and not
 * synchronized, so they are only touched from main-handler tasks.
 */
public final class AppLauncher {
		@NotNull
		public static final AppLauncher INSTANCE = new AppLauncher();
		@NotNull
		public static final Handler mainHandler = new Handler(Looper.getMainLooper());
		@NotNull
		public static final AppLauncherMmp tracker = new AppLauncherMmp();
		/**
		 * The next request code for drawer callbacks; it stays in the range 20480 to 24575.
		 */
		public static int requestCode = 20480;
		@NotNull
		public static final Map<Integer, Pair<WeakReference<Activity>, Function0<Unit>>> pendingCallbacks = new LinkedHashMap<>();

		/**
		 * Default-argument helper: bit 16 of mask means the tracker argument was left out, so it
		 * is passed as null.
		 */
		public static void openUrlWithDefaults$default(AppLauncher appLauncher, Activity activity, String url, LaunchResult launchResult, Function1 callback, LaunchTracker launchTracker, int mask, Object marker) {
				if ((mask & 16) != 0) {
						launchTracker = (LaunchTracker) null;
				}
				appLauncher.openUrl(activity, url, launchResult, callback, launchTracker);
		}

		public final Activity getActivityOrNull(WeakReference<Activity> weakReference) {
				Activity activity = weakReference.get();
				// A finishing or destroyed activity is treated the same as a cleared reference.
				if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
						Logger2.warn("SPPAppLauncher", "launch stopped: Activity is unavailable");
						return null;
				}
				return activity;
		}

		/**
		 * The callback is optional; a null callback means the result is dropped quietly.
		 */
		public final void notifyResult(Function1<? super LaunchResult, Unit> callback, LaunchResult launchResult) {
				if (callback != null) {
						callback.invoke(launchResult);
				}
		}

		/** openUrl with no tracker, as the app link task calls it. */
		public final void openUrl(Activity activity, String url, LaunchResult launchResult, Function1<? super LaunchResult, Unit> callback) {
				openUrl(activity, url, launchResult, callback, null);
		}

		public final void openUrl(Activity activity, String url, LaunchResult launchResult, Function1<? super LaunchResult, Unit> callback, LaunchTracker launchTracker) {
				try {
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
						// With no app able to handle the URL, the result is Failed whatever
						// launchResult was passed in.
						if (intent.resolveActivity(activity.getPackageManager()) == null) {
								notifyResult(callback, LaunchResult.Failed);
						}
						else {
								// Only non-AppInstalled results are tracked, with their int value
								// as error_code, and only when a tracker exists.
								if (!(launchResult == LaunchResult.AppInstalled || launchTracker == null)) {
										launchTracker.trackOperation(Integer.valueOf(launchResult.getValue()), "action_attempt_spp_app_installation_open_url");
								}
								activity.startActivity(intent);
								// The callback gets the given launchResult, not a fixed success
								// value.
								notifyResult(callback, launchResult);
						}
				}
				catch (Exception exception) {
						Logger2.error("SPPAppLauncher", "open targetUrl failed code=" + launchResult.getValue(), exception);
						notifyResult(callback, LaunchResult.Failed);
				}
		}
}
