package com.dalveren.app.remoteconfig.util;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import com.dalveren.abt.base.AbtRefetchListener;
import com.dalveren.sdk.modules.app.abtesting.AbExperiment;

/**
 * Read and refresh access to remote configuration, A/B experiments and feature flags.
 */
public interface RemoteConfigController {
    void addListener(@NotNull AbtRefetchListener callback);

    void clearCache();

    void destroy();

    @NotNull
    List<AbExperiment> getActiveExperiments();

    @NotNull
    List<AbExperiment> getAllExperiments();

    String getConfig(String name);

    String getExperimentVariant(String experiment);

    /**
     * Declared non-null, unlike getFeatureValue, which may return null for the same key.
     */
    @NotNull
    String getFeatureString(String key);

    String getFeatureValue(@NotNull String key);

    Long getLongConfig(String name);

    /**
     * Time of the last successful sync; its unit and value before any sync are set by the
     * implementation.
     */
    long getLastSyncTime();

    com.google.gson.JsonObject getRawConfig();

    com.google.gson.JsonObject getRootConfig();

    String getSignature();

    @NotNull
    JSONObject getTrackInfo(String service);

    boolean hasFeature(String key);

    void initialize();

    boolean isFeatureEnabled(String key);

    boolean isReady();

    void reload();

    void refresh();

    void setLaunchEnd();
}
