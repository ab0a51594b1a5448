/*
 * Keeps the current config in a volatile field: reload() fills it from the store via
 * AbTestingConfigLoader, and fetch() replaces it with the server's answer. Getters read that field
 * once into a local, so a refresh in progress cannot change it midway through a lookup. Until
 * initialize() runs, data is null and lookups give empty answers. Experiment lookups try replay()
 * first; the root config, raw config and signature come only from loaded data. Listeners hear each
 * refresh outcome on the fetching thread.
 */
package com.dalveren.app.remoteconfig.util;

import android.content.Context;
import android.util.Log;

import com.dalveren.abt.base.AbtRefetchListener;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor;
import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper;
import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayAbTestData;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.http.data.ABTestingConfigResponse;
import com.dalveren.app.remoteconfig.http.data.ABTestingConfigResponseData;
import com.dalveren.app.remoteconfig.store.AbTestStore;
import com.dalveren.sdk.modules.app.abtesting.AbExperiment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The A/B testing config of one user: read from the store, refreshed from the server and stored
 * again. While replay is on and has data, experiment values come from the replay data instead.
 */
public final class RemoteConfigCore {
    private static final String TAG = "RemoteConfigCore";

    /** Whether a config has been fetched from the server; shared by every core. */
    public static volatile boolean ready;

    public final Context context;
    public final DaggerProviderWrapper<ABTestingConfigApi> apiProvider;
    public final AbTestStore store;
    public final AbTestEnvironment config;

    /**
     * Copy-on-write, so listeners can be added while a fetch on another thread is iterating them.
     */
    private final List<AbtRefetchListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so data set by the background fetch is seen by readers on other threads; null
     * means no config is loaded.
     */
    private volatile ABTestingConfigResponseData data;
    /** Set once the launch has ended. */
    public volatile boolean launchEnded;

    public RemoteConfigCore(Context context, DaggerProviderWrapper<ABTestingConfigApi> apiProvider, AbTestStore store, AbTestEnvironment config) {
        this.context = context;
        this.apiProvider = apiProvider;
        this.store = store;
        this.config = config;
    }

    /** Reads the stored config, then refreshes it from the server. */
    public void initialize() {
        // The stored config loads synchronously before the fetch starts, so a fast server answer
        // is never overwritten by the older stored one.
        reload();
        refresh();
    }

    /** Reads the stored config again; a stored config that does not parse is dropped. */
    public void reload() {
        try {
            // Only RuntimeException is caught; on one, lookups give empty answers until a fetch
            // succeeds.
            data = (ABTestingConfigResponseData) new AbTestingConfigLoader(this).invoke();
        } catch (RuntimeException e) {
            Log.w(TAG, "stored AB test config unreadable", e);
            data = null;
        }
    }

    /** Fetches the config in the background; listeners hear the outcome. */
    public void refresh() {
        // When A/B testing is disabled, no request is made and listeners get onFailure
        // synchronously on the calling thread.
        if (!config.isAbTestEnabled()) {
            for (AbtRefetchListener listener : listeners) {
                listener.onFailure("AB testing disabled");
            }
            return;
        }
        // The blocking request runs on ThreadExecutor, so refresh returns at once.
        ThreadExecutor.execute(this::fetch);
    }

    private void fetch() {
        try {
            Response<ABTestingConfigResponse> response = apiProvider.get().getConfig(config.getUserId()).execute();
            ABTestingConfigResponse body = response.body();
            // A bad HTTP status, an empty body, a non-zero error or missing data all become one
            // IOException, so every failure shares the catch path. For example, HTTP 200 with
            // error 5 gives "... HTTP 200, error 5".
            if (!response.isSuccessful() || body == null || body.error != 0 || body.data == null) {
                throw new IOException("AB test config request failed: HTTP " + response.code()
                        + (body == null ? "" : ", error " + body.error));
            }
            String json = GsonProvider.getGson().toJson(body.data);
            if (store != null) {
                synchronized (store) {
                    // Data and SyncTime are written in one edit, under the same store lock that
                    // clearCache and getLastSyncTime take.
                    store.prefs.edit().putString("Data", json).putLong("SyncTime", System.currentTimeMillis()).apply();
                }
            }
            data = body.data;
            // ready is written after data, so a thread that sees ready as true also sees the new
            // data.
            ready = true;
            for (AbtRefetchListener listener : listeners) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            Log.w(TAG, "AB test config refresh failed", e);
            for (AbtRefetchListener listener : listeners) {
                // A null message reaches listeners as the text "null" through String.valueOf.
                listener.onFailure(String.valueOf(e.getMessage()));
            }
        }
    }

    public void addListener(AbtRefetchListener listener) {
        listeners.add(listener);
    }

    /** Drops the stored and the loaded config. */
    public void clearCache() {
        if (store != null) {
            synchronized (store) {
                // Both keys are removed in one edit under the store lock; data is cleared
                // afterwards, so lookups stay empty until the next reload or fetch.
                store.prefs.edit().remove("Data").remove("SyncTime").apply();
            }
        }
        data = null;
    }

    private ReplayAbTestData replay() {
        // Replay applies only when it is switched on and the tool reports data; otherwise callers
        // fall through to the loaded config.
        ReplayAbTestData replay = config.isReplayOn() ? config.getReplayTool() : null;
        return replay != null && replay.hasData() ? replay : null;
    }

    private AbExperiment experiment(String key) {
        ABTestingConfigResponseData current = data;
        if (key == null || current == null || current.experiments == null) {
            return null;
        }
        // Linear search that returns the first experiment whose key matches.
        for (AbExperiment experiment : current.experiments) {
            if (key.equals(experiment.key)) {
                return experiment;
            }
        }
        return null;
    }

    public List<AbExperiment> getAllExperiments() {
        ReplayAbTestData replay = replay();
        if (replay != null) {
            return replay.getExperiments();
        }
        ABTestingConfigResponseData current = data;
        // The loaded list is copied, so changing the result never alters data; with no config the
        // result is an immutable empty list.
        return current == null || current.experiments == null
                ? Collections.emptyList() : new ArrayList<>(current.experiments);
    }

    /** The experiments the user is in a group of. */
    public List<AbExperiment> getActiveExperiments() {
        List<AbExperiment> active = new ArrayList<>();
        for (AbExperiment experiment : getAllExperiments()) {
            // groupId is boxed: null, zero or negative means no group. For example, groupId 0 is
            // skipped and 3 is kept.
            if (experiment.groupId != null && experiment.groupId > 0) {
                active.add(experiment);
            }
        }
        return active;
    }

    /** The value of the user's group in the experiment, or null. */
    public String getFeatureValue(String key) {
        ReplayAbTestData replay = replay();
        if (replay != null) {
            // In replay mode only the replay tool answers, even for keys it has no value for.
            return replay.getV2ExperimentValueForKey(key);
        }
        AbExperiment experiment = experiment(key);
        return experiment == null ? null : experiment.value;
    }

    public String getFeatureString(String key) {
        String value = getFeatureValue(key);
        return value == null ? "" : value;
    }

    public String getExperimentVariant(String key) {
        return getFeatureValue(key);
    }

    public boolean hasFeature(String key) {
        // True when the key has an experiment at all, whatever its value; in replay mode, when the
        // tool reports a group id for it.
        return replay() != null ? replay().getV2GroupIdForKey(key) != null : experiment(key) != null;
    }

    /** On when the experiment's value is "true" or "on". */
    public boolean isFeatureEnabled(String key) {
        ReplayAbTestData replay = replay();
        if (replay != null) {
            return replay.isExperimentEnabled(key);
        }
        String value = getFeatureValue(key);
        // The match is exact and case-sensitive, so "TRUE" or "1" count as off.
        return "true".equals(value) || "on".equals(value);
    }

    /** The experiment's value as a number, or null when it is none. */
    public Long getLongConfig(String key) {
        try {
            String value = getFeatureValue(key);
            // The value is trimmed first: " 42 " gives 42, while "4.2" gives null through the
            // caught NumberFormatException.
            return value == null ? null : Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A member of the root config as a string, or null. */
    public String getConfig(String name) {
        JsonObject root = getRootConfig();
        JsonElement element = root == null || name == null ? null : root.get(name);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives give their plain text, for example 5 as "5"; objects and arrays give their
        // JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public JsonObject getRootConfig() {
        ABTestingConfigResponseData current = data;
        return current == null ? null : current.config;
    }

    /** The whole config as stored. */
    public JsonObject getRawConfig() {
        ABTestingConfigResponseData current = data;
        // Re-serialises the whole data object with the shared Gson on every call, so each call
        // returns a fresh tree.
        return current == null ? null : GsonProvider.getGson().toJsonTree(current).getAsJsonObject();
    }

    public String getSignature() {
        ABTestingConfigResponseData current = data;
        return current == null ? null : current.signature;
    }

    /** The group id of each active experiment, by experiment key. */
    public JSONObject getTrackInfo(String service) {
        ReplayAbTestData replay = replay();
        if (replay != null) {
            return replay.getTrackInfo(service);
        }
        JSONObject info = new JSONObject();
        try {
            for (AbExperiment experiment : getActiveExperiments()) {
                // An experiment with a null key makes put throw; the catch then returns whatever
                // was added before it.
                info.put(experiment.key, experiment.groupId);
            }
        } catch (JSONException ignored) {
        }
        return info;
    }

    /** Time of the last successful sync (ms since the epoch), 0 before any. */
    public long getLastSyncTime() {
        // Without a store the answer is 0, the same as before any sync.
        if (store == null) {
            return 0L;
        }
        synchronized (store) {
            return store.prefs.getLong("SyncTime", 0L);
        }
    }

    public void setLaunchEnd() {
        launchEnded = true;
    }
}
