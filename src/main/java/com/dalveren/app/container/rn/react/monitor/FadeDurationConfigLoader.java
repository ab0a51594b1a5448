package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

/**
 * Loads the fade duration config from remote JSON. A null result or a parse failure falls back to
 * the default config.
 */
public final class FadeDurationConfigLoader implements Function0 {
    @Override
    public final Object invoke() {
        FadeDurationConfig config;
        String abTestValue = AbTestStabilityReporter.getAbTestValue(StabilityConfigProvider.get(), "pdp_ymal_item_card_fade_duration", "shopee_performance-android", null, 4, null);
        try {
            config = (FadeDurationConfig) GsonProvider.getGson().fromJson(abTestValue, FadeDurationConfig.class);
            if (config == null) {
                // The 3 mask marks both leading arguments as taking their defaults.
                config = new FadeDurationConfig();
            }
        } catch (Throwable th) {
            config = new FadeDurationConfig();
        }
        return config;
    }
}
