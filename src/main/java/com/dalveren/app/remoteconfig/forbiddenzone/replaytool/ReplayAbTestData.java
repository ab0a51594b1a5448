package com.dalveren.app.remoteconfig.forbiddenzone.replaytool;

import com.dalveren.sdk.modules.app.abtesting.AbExperiment;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Recorded AB test data served in place of live results while replay is on.
 */
public interface ReplayAbTestData {
    boolean isExperimentEnabled(String str);

    @NotNull
    JSONObject getTrackInfo(String str);

    Long getV2GroupIdForKey(String str);

    @NotNull
    String getV2ExperimentValueForKey(String str);

    @NotNull
    List<AbExperiment> getExperiments();

    /**
     * Callers can check this to tell whether any replay data was loaded.
     */
    boolean hasData();

    long getReplayVersion();
}
