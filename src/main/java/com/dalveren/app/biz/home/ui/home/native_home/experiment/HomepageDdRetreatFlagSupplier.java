package com.dalveren.app.biz.home.ui.home.native_home.experiment;

import kotlin.jvm.functions.Function0;

/**
 * Returns the homepage dd retreat toggle from the feature toggle manager.
 */
public final class HomepageDdRetreatFlagSupplier implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return HomepageFeatureToggleManager.INSTANCE.isHomepageDdRetreatEnabled();
    }
}
