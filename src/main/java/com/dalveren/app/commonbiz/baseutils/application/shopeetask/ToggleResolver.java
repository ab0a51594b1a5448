/*
 * Each call writes one toggle into the store and returns another toggle's current value. For
 * example, resolve(store, "a", true, "b", false) stores a as true and returns b's value, or false
 * if b is unknown.
 */
package com.dalveren.app.commonbiz.baseutils.application.shopeetask;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;

/** One step of the launch toggle snapshot's chains. */
public final class ToggleResolver {
    private ToggleResolver() {
    }

    /**
     * Stores value as the toggle key, then answers the feature toggle featureKey (defaultValue when
     * it is unknown), the value of the chain's next toggle.
     */
    public static boolean resolve(ApmConfigStore store, String key, boolean value, String featureKey,
            boolean defaultValue) {
        // The write comes first, so it is done even if the lookup below throws.
        store.putToggle(key, value);
        return AppContext.getInstance().getFeatureToggleManager().isFeatureEnabledWithDefault(featureKey, defaultValue);
    }
}
