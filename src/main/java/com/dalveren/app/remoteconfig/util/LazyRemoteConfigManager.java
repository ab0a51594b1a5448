package com.dalveren.app.remoteconfig.util;

import android.content.Context;

import com.dalveren.abt.base.AbtRefetchListener;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.AppTimeUtils;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;
import com.dalveren.app.remoteconfig.store.AbTestStore;
import com.dalveren.sdk.modules.app.abtesting.AbExperiment;

import java.util.List;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Defers building RemoteConfigCore until first use, while a background task warms it up at
 * construction.
 */
public final class LazyRemoteConfigManager implements RemoteConfigController {
    @NotNull
    public final Lazy helperLazy;
    /**
     * Volatile because it is set by setLaunchEnd and read by getFeatureString on other threads.
     */
    public volatile boolean launchEnded;

    public LazyRemoteConfigManager(Context context, @NotNull DaggerProviderWrapper<ABTestingConfigApi> apiProvider, AbTestStore featureStore, @NotNull AbTestEnvironment config) {
        // The lazy value is shared between the preload task and callers, so the core is built once
        // per manager.
        this.helperLazy = kotlin.LazyKt.lazy(() -> new RemoteConfigCore(context, apiProvider, featureStore, config));
        ThreadExecutor.execute(new RemoteConfigPreloadTask(this));
    }

    public final RemoteConfigCore getDelegate() {
        return (RemoteConfigCore) this.helperLazy.getValue();
    }

    @Override 
    public void initialize() {
        getDelegate().initialize();
    }

    @Override 
    public boolean isReady() {
        // Readiness is a static flag shared by every RemoteConfigCore, so it is read without
        // forcing the lazy core to be built.
        return RemoteConfigCore.ready;
    }

    @Override 
    public void refresh() {
        getDelegate().refresh();
    }

    @NotNull
    @Override 
    public List<AbExperiment> getActiveExperiments() {
        return getDelegate().getActiveExperiments();
    }

    @Override 
    public void destroy() {
        // Clears only the shared ready flag; the core and its data are kept.
        RemoteConfigCore.ready = false;
    }

    @Override 
    public long getLastSyncTime() {
        return getDelegate().getLastSyncTime();
    }

    @NotNull
    @Override 
    public List<AbExperiment> getAllExperiments() {
        return getDelegate().getAllExperiments();
    }

    @Override 
    public boolean isFeatureEnabled(String key) {
        return getDelegate().isFeatureEnabled(key);
    }

    @Override 
    public String getConfig(String key) {
        return getDelegate().getConfig(key);
    }

    @Override 
    public String getFeatureValue(@NotNull String groupName) {
        return getDelegate().getFeatureValue(groupName);
    }

    @Override 
    public String getSignature() {
        return getDelegate().getSignature();
    }

    @NotNull
    @Override 
    public JSONObject getTrackInfo(String key) {
        return getDelegate().getTrackInfo(key);
    }

    @Override 
    public Long getLongConfig(String key) {
        return getDelegate().getLongConfig(key);
    }

    @NotNull
    @Override 
    public String getFeatureString(String key) {
        // Copied into a local so one call sees a consistent value even if setLaunchEnd runs
        // concurrently.
        boolean launchEnded = this.launchEnded;
        boolean useCache = false;
        // Before launch ends, while the AB testing manager is not ready yet, read from the cache if the monitor allows it
        if (!launchEnded) {
            ABTestingConfigManager manager = ABTestingConfigManager.instance;
            RemoteConfigController controller;
            boolean managerReady = manager != null && (controller = manager.controller) != null && controller.isReady();
            if (!managerReady) {
                if (CacheABMonitor.alwaysUseCache || CacheABMonitor.useCacheDuringLaunch && AppTimeUtils.isWithinLaunchWindow()) {
                    useCache = true;
                }
            }
        }
        if (useCache) {
            // A null key returns "" without touching the cache.
            return key != null ? AbTestStabilityReporter.getCachedFeatureString(StabilityConfigProvider.getInstance(), key, null, null, 6, null) : "";
        }
        // Once launch has ended, or the manager is ready, reads always go to the core.
        return getDelegate().getFeatureString(key);
    }

    @Override 
    public boolean hasFeature(String key) {
        return getDelegate().hasFeature(key);
    }

    @Override 
    public com.google.gson.JsonObject getRootConfig() {
        return getDelegate().getRootConfig();
    }

    @Override 
    public void clearCache() {
        getDelegate().clearCache();
    }

    @Override 
    public void reload() {
        getDelegate().reload();
    }

    @Override 
    public String getExperimentVariant(String experimentKey) {
        return getDelegate().getExperimentVariant(experimentKey);
    }

    @Override 
    public void addListener(@NotNull AbtRefetchListener listener) {
        getDelegate().addListener(listener);
    }

    @Override // com.dalveren.app.remoteconfig.util.RemoteConfigController
    public com.google.gson.JsonObject getRawConfig() {
        return getDelegate().getRawConfig();
    }

    @Override // com.dalveren.app.remoteconfig.util.RemoteConfigController
    public void setLaunchEnd() {
        AppContextHolder.getInstance().getAppInfo().isForPublic();
        getDelegate().setLaunchEnd();
        // Set only after the core's setLaunchEnd returns, so cached reads continue until then.
        this.launchEnded = true;
    }
}
