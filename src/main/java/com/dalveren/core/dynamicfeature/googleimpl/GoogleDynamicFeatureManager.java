package com.dalveren.core.dynamicfeature.googleimpl;

import com.dalveren.core.dynamicdelivery.DynamicFeatureManager;

/** The dynamic feature manager over Play's feature delivery. */
public final class GoogleDynamicFeatureManager implements DynamicFeatureManager {
}
