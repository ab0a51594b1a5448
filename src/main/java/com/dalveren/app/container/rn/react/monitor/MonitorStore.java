package com.dalveren.app.container.rn.react.monitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.views.scroll.ReactScrollView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one monitor per activity plus the key-to-activity mapping used to route image events to
 * the right monitor.
 */
public final class MonitorStore {
    @NotNull
    public final String pageName;
    @NotNull
    public final String moduleName;
    @NotNull
    public final MonitoryConfig config;
    @NotNull
    public final WeakHashMap<Context, ReactImageLoaderMonitor> monitors = new WeakHashMap<>();
    @NotNull
    public final HashMap<String, WeakReference<Context>> contextKeys;

    public MonitorStore(@NotNull String pageName, @NotNull String moduleName, @NotNull MonitoryConfig monitoryConfig) {
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.config = monitoryConfig;
        this.contextKeys = new HashMap<>();
    }

    /**
     * Depth-first search for the first React scroll view, standard before compat at each node;
     * returns null if there is none.
     */
    public final ViewBoundsObserver findScrollContainer(View view) {
        boolean isScrollView;
        ViewBoundsObserver viewBoundsObserver;
        boolean isCompatScrollView = false;
        if (view instanceof ReactScrollView) {
            isScrollView = true;
        } else {
            isScrollView = false;
        }
        if (isScrollView) {
            return new ViewBoundsObserver(view, new ScrollListenerAttacher(view), null);
        }
        if (view instanceof com.facebook.shopee.react.views.scroll.ReactScrollView) {
            isCompatScrollView = true;
        }
        if (isCompatScrollView) {
            viewBoundsObserver = new ViewBoundsObserver(view, new CompatScrollListenerAttacher(view), null);
        } else {
            viewBoundsObserver = null;
        }
        if (viewBoundsObserver != null) {
            return viewBoundsObserver;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ViewBoundsObserver childResult = findScrollContainer(viewGroup.getChildAt(i));
                if (childResult != null) {
                    return childResult;
                }
            }
        }
        return null;
    }

    public final ReactImageLoaderMonitor getMonitorByKey(String key) {
        Reference reference = this.contextKeys.get(key);
        // A missing key or a collected context gives a null lookup, so the result is null.
        return this.monitors.get(reference != null ? (Context) reference.get() : null);
    }
}
