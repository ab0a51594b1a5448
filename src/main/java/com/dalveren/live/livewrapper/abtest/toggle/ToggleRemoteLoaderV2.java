/*
 * Passes a key straight to the app's A/B config and returns its raw string, with no parsing and no
 * default.
 */
package com.dalveren.live.livewrapper.abtest.toggle;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

/** The live wrapper's remote toggles: a key's configured string from the app's A/B testing config. */
public final class ToggleRemoteLoaderV2 {
    private ToggleRemoteLoaderV2() {
    }

    /** Null when the config is not set up or has no value for the key. */
    public static String getString(String key) {
        ABTestingConfigManager manager = ABTestingConfigManager.getInstance();
        // Unlike AbTestHelper, this does not catch a throw from getFeatureString, so it reaches
        // the caller.
        return manager == null ? null : manager.getFeatureString(key);
    }
}
