package com.dalveren.app.container.rn.featuretoggle;

import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

/**
 * Reads the auto-route-on-load-error experiment; any lookup failure means off.
 */
public final class AutoRouteLoadErrorToggle implements Function0 {

    @Override
    public final Object invoke() {
        try {
            // The default false applies when the key is absent.
            return Boolean.valueOf(AbTestStabilityReporter.getBoolean(StabilityConfigProvider.get(), "android_rn_auto_route_load_error", "shopee_performance-android", (String) null, false, 4, (Object) null));
        } catch (Exception e) {
            return false;
        }
    }
}
