package com.dalveren.app.biz.home.ui.home.native_home.experiment;

import kotlin.jvm.functions.Function0;

/**
 * Returns the Kotlin migration phase 2 toggle from the feature toggle manager.
 */
public final class KotlinMigrationPhase2FlagSupplier implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return HomepageFeatureToggleManager.INSTANCE.isKotlinMigrationPhase2Enabled();
    }
}
