/*
 * A Dagger Factory that builds a new ReactNativeConfig on every get, from the build's
 * APPLICATION_ID and whatever FeatureToggleManager.getInstance returns.
 */
package com.dalveren.app.container.rn.react.config;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the container's ReactNativeConfig; the device store, remote config and forbidden-zone
 * store it is built from are read when it is asked for.
 */
public final class ReactNativeConfigProvider implements Factory {
    public final Provider deviceStore;
    public final Provider remoteConfig;
    public final Provider forbiddenZoneStore;

    public ReactNativeConfigProvider(Provider deviceStore, Provider remoteConfig, Provider forbiddenZoneStore) {
        this.deviceStore = deviceStore;
        this.remoteConfig = remoteConfig;
        this.forbiddenZoneStore = forbiddenZoneStore;
    }

    @Override
    public Object get() {
        // Nothing is cached, so two get calls yield two distinct configs with equal app ids.
        return new ReactNativeConfig(com.dalveren.app.BuildConfig.APPLICATION_ID,
                com.dalveren.app.remoteconfig.util.FeatureToggleManager.getInstance());
    }
}
