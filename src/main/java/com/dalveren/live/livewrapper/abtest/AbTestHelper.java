/*
 * Reads an A/B feature string and maps it to a boolean, so no config failure reaches the caller.
 */
package com.dalveren.live.livewrapper.abtest;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

/** The live wrapper's switches from the app's A/B testing config: a feature's value read as true or false. */
public final class AbTestHelper {
    private AbTestHelper() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        try {
            String value = ABTestingConfigManager.getInstance().getFeatureString(key);
            if ("true".equalsIgnoreCase(value)) {
                return true;
            }
            // Reached only when the value is not "true" in any case: "false" in any case gives
            // false, and anything else, null included, gives defaultValue. For example, "yes" with
            // a default of true gives true, and a throw from the config manager also gives the
            // default.
            return !"false".equalsIgnoreCase(value) && defaultValue;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
