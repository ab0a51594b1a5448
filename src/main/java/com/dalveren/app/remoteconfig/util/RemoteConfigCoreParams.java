/*
 * An immutable bundle of the context, API provider and store, matching the first three constructor
 * arguments of RemoteConfigCore, so they can travel together until an AbTestEnvironment is added.
 */
package com.dalveren.app.remoteconfig.util;

import android.content.Context;

import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.store.AbTestStore;

/** What a RemoteConfigCore is built from besides its environment. */
public final class RemoteConfigCoreParams {
    public final Context context;
    public final DaggerProviderWrapper<ABTestingConfigApi> apiProvider;
    public final AbTestStore store;

    public RemoteConfigCoreParams(Context context, DaggerProviderWrapper<ABTestingConfigApi> apiProvider, AbTestStore store) {
        this.context = context;
        this.apiProvider = apiProvider;
        this.store = store;
    }
}
