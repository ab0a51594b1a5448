package com.dalveren.app.biz.home.ui.home.native_home.experiment;

import kotlin.jvm.functions.Function0;

/**
 * Returns the optimised location logic toggle from the feature toggle manager.
 */
public final class OptimisedLocationLogicFlagSupplier implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return HomepageFeatureToggleManager.INSTANCE.isOptimisedLocationLogicEnabled();
    }
}
