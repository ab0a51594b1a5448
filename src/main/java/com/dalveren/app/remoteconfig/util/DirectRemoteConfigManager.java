package com.dalveren.app.remoteconfig.util;

import android.content.Context;

import com.dalveren.abt.base.AbtRefetchListener;
import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.store.AbTestStore;
import com.dalveren.sdk.modules.app.abtesting.AbExperiment;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Builds the core eagerly and forwards every call to it, with no launch-time cache path.
 */
public final class DirectRemoteConfigManager implements RemoteConfigController {
    @NotNull
    public final RemoteConfigCore helper;

    public DirectRemoteConfigManager(Context context, @NotNull DaggerProviderWrapper<ABTestingConfigApi> apiProvider, AbTestStore featureStore, @NotNull AbTestEnvironment config) {
        this.helper = new RemoteConfigCore(context, apiProvider, featureStore, config);
    }

    @Override 
    public void initialize() {
        this.helper.initialize();
    }

    @Override 
    public boolean isReady() {
        // Uses the static ready flag shared by all cores, not just this one.
        return RemoteConfigCore.ready;
    }

    @Override 
    public void refresh() {
        this.helper.refresh();
    }

    @NotNull
    @Override 
    public List<AbExperiment> getActiveExperiments() {
        return this.helper.getActiveExperiments();
    }

    @Override 
    public void destroy() {
        // Clears the shared ready flag, which affects every manager reading it.
        RemoteConfigCore.ready = false;
    }

    @Override 
    public long getLastSyncTime() {
        return this.helper.getLastSyncTime();
    }

    @NotNull
    @Override 
    public List<AbExperiment> getAllExperiments() {
        return this.helper.getAllExperiments();
    }

    @Override 
    public boolean isFeatureEnabled(String key) {
        return this.helper.isFeatureEnabled(key);
    }

    @Override 
    public String getConfig(String key) {
        return this.helper.getConfig(key);
    }

    @Override 
    public String getFeatureValue(@NotNull String groupName) {
        return this.helper.getFeatureValue(groupName);
    }

    @Override 
    public String getSignature() {
        return this.helper.getSignature();
    }

    @NotNull
    @Override 
    public JSONObject getTrackInfo(String key) {
        return this.helper.getTrackInfo(key);
    }

    @Override 
    public Long getLongConfig(String key) {
        return this.helper.getLongConfig(key);
    }

    @NotNull
    @Override 
    public String getFeatureString(String key) {
        // Always reads from the core, even before launch ends.
        return this.helper.getFeatureString(key);
    }

    @Override 
    public boolean hasFeature(String key) {
        return this.helper.hasFeature(key);
    }

    @Override 
    public com.google.gson.JsonObject getRootConfig() {
        return this.helper.getRootConfig();
    }

    @Override 
    public void clearCache() {
        this.helper.clearCache();
    }

    @Override 
    public void reload() {
        this.helper.reload();
    }

    @Override 
    public String getExperimentVariant(String experimentKey) {
        return this.helper.getExperimentVariant(experimentKey);
    }

    @Override 
    public void addListener(@NotNull AbtRefetchListener listener) {
        this.helper.addListener(listener);
    }

    @Override // com.dalveren.app.remoteconfig.util.RemoteConfigController
    public com.google.gson.JsonObject getRawConfig() {
        return this.helper.getRawConfig();
    }

    @Override // com.dalveren.app.remoteconfig.util.RemoteConfigController
    public void setLaunchEnd() {
        this.helper.setLaunchEnd();
    }
}
