/*
 * Boolean toggles read by key, with a variant that lets the caller supply the answer for
 * unconfigured keys.
 */
package com.dalveren.sdk.modules.app.featuretoggle;

/**
 * The host app's feature toggles as the SDK reads them, by toggle key.
 */
public interface FeatureToggleService {
    boolean isFeatureOn(String key);

    /** The toggle's value, or {@code defaultValue} when the key is not configured. */
    boolean isFeatureOnWithDefault(String key, boolean defaultValue);
}
