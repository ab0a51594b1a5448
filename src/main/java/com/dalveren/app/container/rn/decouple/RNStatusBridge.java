package com.dalveren.app.container.rn.decouple;

import android.app.Activity;

import com.dalveren.core.datastore.KeyValueStore;

import org.jetbrains.annotations.NotNull;

/**
 * Host hooks for reading React Native config values and routing page results.
 */
public interface RNStatusBridge {
    @NotNull
    String getRNConfigValue(@NotNull KeyValueStore rnConfigStore, String key);

    boolean isPFBStatusActivity(Activity activity);

    void handleRNResult(Activity activity, int requestCode, String result);
}
