package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

/**
 * Loads the YMAL card monitor config from remote JSON. A null result or a parse failure falls back
 * to the all-default config.
 */
public final class YmalItemCardConfigLoader implements Function0 {
    @Override
    public final Object invoke() {
        MonitoryConfig config;
        String abTestValue = AbTestStabilityReporter.getAbTestValue(StabilityConfigProvider.get(), "pdp_ymal_item_card_monitor", "shopee_performance-android", null, 4, null);
        try {
            config = (MonitoryConfig) GsonProvider.getGson().fromJson(abTestValue, MonitoryConfig.class);
            if (config == null) {
                // All five fields take their defaults.
                config = new MonitoryConfig();
            }
        } catch (Throwable th) {
            config = new MonitoryConfig();
        }
        return config;
    }
}
