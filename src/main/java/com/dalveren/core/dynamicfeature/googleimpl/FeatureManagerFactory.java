/*
 * A Kotlin Function0, so a lazy holder can call invoke. Each invoke builds a new
 * GoogleDynamicFeatureManager.
 */
package com.dalveren.core.dynamicfeature.googleimpl;

import kotlin.jvm.functions.Function0;

/** Makes the feature manager on its first use. */
public final class FeatureManagerFactory implements Function0<GoogleDynamicFeatureManager> {
    @Override
    public GoogleDynamicFeatureManager invoke() {
        return new GoogleDynamicFeatureManager();
    }
}
