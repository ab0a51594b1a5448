package com.dalveren.app.biz.home.virtualview;

import android.content.SharedPreferences;

import com.dalveren.app.biz.home.dagger.HomeComponents;
import com.dalveren.app.biz.home.data.store.VirtualViewPreloadStore;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.remoteconfig.ccms.CcmsEventListener;
import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.threadpool.ThreadPoolTask;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds virtual view preload state; lazies defer preference and thread setup until first use.
 */
public final class VirtualViewManager implements CcmsEventListener {
    public static WeakReference<VafContext> vafContext;
    @NotNull
    public static final VirtualViewManager INSTANCE = new VirtualViewManager();
    @NotNull
    public static final ConcurrentHashMap<String, Integer> preloadCounts = new ConcurrentHashMap<>();
    @NotNull
    public static final Lazy<Object> preloadNamesLazy = LazyKt.lazy(new VirtualViewPreloadGetter());
    @NotNull
    public static final Lazy<Object> preloadEnabledLazy = LazyKt.lazy(new VirtualViewPreloadEnabledGetter());
    @NotNull
    public static final Lazy<Object> executorLazy = LazyKt.lazy(new VirtualViewExecutorGetter());
    @NotNull
    public static final Lazy<Object> taskLazy = LazyKt.lazy(new VirtualViewTaskManagerGetter());
    @NotNull
    public static final Lazy<Object> enabledLazy = LazyKt.lazy(new VirtualViewEnabledGetter());

    /**
     * Runs the callback on the dedicated executor when enabled, otherwise on the shared thread
     * pool task.
     */
    public final void execute(Function0<Unit> callback) {
        if (((Boolean) enabledLazy.getValue()).booleanValue()) {
            ((ExecutorService) executorLazy.getValue()).execute(new PreloadRunnable(callback));
            return;
        }
        ThreadPoolTask threadPoolTask = (ThreadPoolTask) taskLazy.getValue();
        // The task instance is shared, so each call replaces the previous callback before
        // starting.
        threadPoolTask.callback = new PreloadCallback(callback);
        threadPoolTask.start();
    }

    /**
     * Copies the remote config list into preferences so later launches read it without waiting for
     * remote config.
     */
    @Override
    public void onModuleUpdate(@NotNull String module, @NotNull List<String> keys) {
        List<String> stringList = HomeComponents.getHomeComponent().getCcmsConfigManager().getListConfig("shopee_performance-android", "virtual_view_preload", java.util.Collections.emptyList());
        if (stringList != null) {
            // The set drops duplicate names while keeping the remote order.
            Set<String> linkedHashSet = new LinkedHashSet<>();
            linkedHashSet.addAll((Collection) stringList);
            SharedPreferences preferences = ApmConfigStore.getInstance(AppContextHolder.get()
                    .getApplication()).getSharedPreferences();
            if (preferences != null) {
                // apply writes asynchronously; the names lazy keeps the value read at first
                // access, so new names take effect only in a later process.
                preferences.edit().putStringSet("virtual_view_preload", linkedHashSet).apply();
            }
        }
    }

    static {
        Set<String> set = (Set) preloadNamesLazy.getValue();
        if (set != null) {
            for (String name : set) {
                // Each name is loaded separately so one failing store read is reported without
                // skipping the rest.
                try {
                    int count = new VirtualViewPreloadStore(AppContextHolder.get().getApplication()).getCount(name);
                    if (count > 0) {
                        preloadCounts.put(name, Integer.valueOf(count));
                    }
                } catch (Exception exception) {
                    LuBanSDK.nonFatal().reportException(exception);
                }
            }
        }
    }
}
