package com.dalveren.app.remoteconfig.util;

import android.text.TextUtils;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.http.data.ABTestingConfigResponseData;
import com.dalveren.app.remoteconfig.store.AbTestStore;

import kotlin.jvm.functions.Function0;

public final class AbTestingConfigLoader implements Function0 {
    public final RemoteConfigCore helper;

    public AbTestingConfigLoader(RemoteConfigCore remoteConfigCore) {
        this.helper = remoteConfigCore;
    }

    /**
     * Returns null when there is no store or no stored "Data"; otherwise it returns the parsed
     * response. Parse errors propagate to the caller.
     */
    public final Object invoke() {
        String data;
        AbTestStore store = this.helper.store;
        if (store != null) {
            // Reads under the store's lock so they do not interleave with other access
            // synchronized on the same store.
            synchronized (store) {
                data = store.prefs.getString("Data", "");
            }
        } else {
            data = null;
        }
        if (!TextUtils.isEmpty(data)) {
            return (ABTestingConfigResponseData) GsonProvider.getGson().fromJson(data, ABTestingConfigResponseData.class);
        }
        return null;
    }
}
