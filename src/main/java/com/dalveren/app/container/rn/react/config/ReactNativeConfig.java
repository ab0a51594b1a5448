/*
 * An immutable value. appId answers SyncSettings.getAppId for the bundle sync, and the toggle
 * manager is carried along for whoever reads the config.
 */
package com.dalveren.app.container.rn.react.config;

import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.ixtefen.reactpush.v3.SyncSettings;

/**
 * The React Native container's configuration, built by the container's component: the settings
 * of the bundle sync (the app id) and the feature toggles it reads.
 */
public class ReactNativeConfig implements SyncSettings {
    public final String appId;
    public final FeatureToggleManager featureToggles;

    public ReactNativeConfig(String appId, FeatureToggleManager featureToggles) {
        this.appId = appId;
        this.featureToggles = featureToggles;
    }

    @Override
    public String getAppId() {
        return appId;
    }
}
