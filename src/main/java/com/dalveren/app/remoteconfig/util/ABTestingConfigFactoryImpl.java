/*
 * Builds a fresh A/B testing manager each time create() runs: it takes the application context,
 * wraps a RemoteConfigApiProvider for the environment as the API source, and opens an AbTestStore.
 * All of these go to a new DirectRemoteConfigManager. initialize() is called on that controller
 * before it is wrapped, so callers only ever receive an initialised controller.
 */
package com.dalveren.app.remoteconfig.util;

import android.content.Context;

import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.dagger.DaggerProviderWrapper;
import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.store.AbTestStore;

import org.jetbrains.annotations.NotNull;

/**
 * Creates the A/B testing config for the start's environment: a controller over the stored
 * config and the API, initialised (stored config read, refresh started) before it is handed out.
 */
public final class ABTestingConfigFactoryImpl implements ABTestingConfigManager.ABTestingConfigFactory {
    @NotNull
    public final AbTestEnvironment environment;

    public ABTestingConfigFactoryImpl(@NotNull AbTestEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public ABTestingConfigManager create() {
        Context context = AppContextHolder.get().getApplication();
        RemoteConfigApiProvider api = new RemoteConfigApiProvider(environment);
        RemoteConfigController controller = new DirectRemoteConfigManager(context,
                new DaggerProviderWrapper<>(() -> (ABTestingConfigApi) api.get(), context), new AbTestStore(context), environment);
        controller.initialize();
        return new ABTestingConfigManager(controller);
    }
}
