/*
 * Start-up A/B environment that RemoteConfigStart hands to the registry's initAbTesting. Every
 * getter returns a constant or an object made once: the client and feature store once per
 * instance, the replay stub once per class. The replay stub reports no data and answers each
 * lookup with nothing found. The only state that changes is the config listener.
 */
package com.dalveren.app.remoteconfig;

import com.dalveren.abt.AbtConfigListener;
import com.dalveren.abt.base.AbtClient;
import com.dalveren.app.remoteconfig.forbiddenzone.IFzAbTestStoreManager;
import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayAbTestData;
import com.dalveren.app.remoteconfig.util.AbTestConfigSource;
import com.dalveren.app.remoteconfig.util.AbTestEnvironment;
import com.dalveren.sdk.modules.app.abtesting.AbExperiment;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * The A/B testing environment the start gives: the signed-out user (id 0), A/B testing on, no
 * replay and no forbidden-zone store.
 */
public final class AbTestStartEnvironment implements AbTestEnvironment {
    /**
     * Static and field-free, so all instances share it.
     */
    private static final ReplayAbTestData NO_REPLAY = new ReplayAbTestData() {
        @Override
        public boolean isExperimentEnabled(String key) {
            return false;
        }

        @NotNull
        @Override
        public JSONObject getTrackInfo(String service) {
            // A new object on each call, so a caller that adds to it changes nothing shared.
            return new JSONObject();
        }

        @Override
        public Long getV2GroupIdForKey(String key) {
            // Null means there is no group id for the key, so check it before unboxing.
            return null;
        }

        @NotNull
        @Override
        public String getV2ExperimentValueForKey(String key) {
            return "";
        }

        @NotNull
        @Override
        public List<AbExperiment> getExperiments() {
            // Immutable: adding to it throws UnsupportedOperationException.
            return Collections.emptyList();
        }

        @Override
        public boolean hasData() {
            return false;
        }

        @Override
        public long getReplayVersion() {
            return 0L;
        }
    };

    private final AbtClient client = new AbtClient();
    /**
     * Anonymous subclass with no overrides, so it behaves exactly as AbTestConfigSource does by
     * default.
     */
    private final AbTestConfigSource featureStore = new AbTestConfigSource() {
    };
    private volatile AbtConfigListener listener;

    @NotNull
    @Override
    public AbtClient getAbtClient() {
        return client;
    }

    @NotNull
    @Override
    public AbTestConfigSource getFeatureStore() {
        return featureStore;
    }

    @Override
    public IFzAbTestStoreManager getStoreManager() {
        // Null here; RemoteConfigStart registers FzAbTestStoreManager in the service router after
        // this environment is handed over.
        return null;
    }

    @Override
    public long getUserId() {
        // Matches CcmsStartSource, so CCMS and A/B testing start for the same user.
        return 0L;
    }

    @Override
    public boolean isAbTestEnabled() {
        return true;
    }

    @Override
    public boolean isReplayOn() {
        return false;
    }

    @NotNull
    @Override
    public ReplayAbTestData getReplayTool() {
        return NO_REPLAY;
    }

    @Override
    public void setConfigListener(AbtConfigListener listener) {
        // Replaces any earlier listener.
        this.listener = listener;
    }
}
