package com.dalveren.app.container.rn.react.monitor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.rncompat.compat.CompatThemedReactContext;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide entry point for image load monitoring; the configs and the store are lazy, so
 * nothing is read until first use.
 */
public final class ReactImageMonitor {
    public static boolean initialized;
    @NotNull
    public static final ReactImageMonitor INSTANCE = new ReactImageMonitor();
    @NotNull
    public static final Lazy ymalConfig = LazyKt.lazy(new YmalItemCardConfigLoader());
    @NotNull
    public static final Lazy fadeConfig = LazyKt.lazy(new FadeDurationConfigLoader());
    @NotNull
    public static final Lazy store$delegate = LazyKt.lazy(new PdpYmalMonitorFactory());

    public final MonitorStore getStore() {
        return (MonitorStore) store$delegate.getValue();
    }

    /**
     * Tracks only tags containing both "PDP_YMAL" and "mainpic" (case-sensitive) with a non-empty
     * key. A null key throws here.
     */
    public final boolean isTrackable(String tag, String key) {
        return tag != null && key.length() != 0 && kotlin.text.d0.M(tag, "PDP_YMAL", false) && kotlin.text.d0.M(tag, "mainpic", false);
    }

    public static final void onImageLoadEnd(@NotNull ReactImageMonitor reactImageMonitor, String key, String tag) {
        if (reactImageMonitor.isTrackable(tag, key)) {
            ReactImageLoaderMonitor monitorByKey = reactImageMonitor.getStore().getMonitorByKey(key);
            if (monitorByKey != null && monitorByKey.enabled) {
                try {
                    // Keys already reported are skipped, so repeated load-end events for a
                    // recycled view do not restart timing.
                    if (!monitorByKey.loadedKeys.contains(key)) {
                        monitorByKey.runSafely(new ImageDrawStartTask(monitorByKey, key));
                    }
                } catch (Throwable th) {
                    Logger.error(th);
                }
            }
        }
    }

    /**
     * Binds an image key to its activity's monitor, creating that monitor the first time the
     * activity is seen.
     */
    public static final void startMonitoring(@NotNull ReactImageMonitor reactImageMonitor, View view, String key, String tag, @NotNull String versionSuffix) {
        CompatThemedReactContext reactContext;
        FrameLayout maybeParent;
        Activity activity;
        if (view != null && reactImageMonitor.isTrackable(tag, key)) {
            MonitorStore store = reactImageMonitor.getStore();
            WeakReference weakReference = new WeakReference(view);
            View referencedView = (View) weakReference.get();
            if (referencedView != null) {
                Context context = referencedView.getContext();
                // Both the standard and compat React contexts are accepted; any other context
                // gives no activity, and nothing is tracked.
                if (context instanceof ThemedReactContext) {
                    reactContext = CompatThemedReactContext.wrap((ThemedReactContext) context);
                } else if (context instanceof com.facebook.shopee.react.uimanager.ThemedReactContext) {
                    reactContext = CompatThemedReactContext.wrapCompat((com.facebook.shopee.react.uimanager.ThemedReactContext) context);
                } else {
                    reactContext = null;
                }
                if (reactContext != null) {
                    activity = reactContext.getCurrentActivity();
                } else {
                    activity = null;
                }
                if (activity != null) {
                    WeakHashMap<Context, ReactImageLoaderMonitor> weakHashMap = store.monitors;
                    // Only one monitor is created per activity. If no scroll container is found,
                    // none is stored, and the lookup is repeated on the next bind.
                    if (!weakHashMap.containsKey(activity)) {
                        try {
                            View decorView = activity.getWindow().getDecorView();
                            if (decorView instanceof FrameLayout) {
                                maybeParent = (FrameLayout) decorView;
                            } else {
                                maybeParent = null;
                            }
                        } catch (Throwable th) {
                            // A window or decor view that cannot be reached is treated like a
                            // non-FrameLayout root.
                            maybeParent = null;
                        }
                        FrameLayout frameLayout = maybeParent;
                        if (frameLayout != null) {
                            ViewBoundsObserver findScrollContainer = store.findScrollContainer(frameLayout);
                            if (findScrollContainer != null) {
                                MonitoryConfig monitoryConfig = store.config;
                                weakHashMap.put(activity, new ReactImageLoaderMonitor(store.pageName, store.moduleName, monitoryConfig.getEnable(), monitoryConfig.getWaitingNumber(), monitoryConfig.getFilterCount(), monitoryConfig.getCanShowHeight(), monitoryConfig.getCardHeight(), new WeakReference<>(findScrollContainer)));
                            }
                        }
                    }
                    ReactImageLoaderMonitor reactImageLoaderMonitor = weakHashMap.get(activity);
                    if (reactImageLoaderMonitor != null) {
                        reactImageLoaderMonitor.runSafely(new ItemInitTask(reactImageLoaderMonitor, key, tag, versionSuffix, weakReference));
                    }
                    // Recorded even when no monitor exists, so later lookups for this key return
                    // null rather than a stale monitor.
                    store.contextKeys.put(key, new WeakReference<>(activity));
                }
            }
        }
    }
}
