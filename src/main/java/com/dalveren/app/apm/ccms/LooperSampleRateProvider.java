package com.dalveren.app.apm.ccms;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

/**
 * Reads the looper monitor sample rate from the stability config, using -1 as the default when the
 * key is absent.
 */
public final class LooperSampleRateProvider implements Function0 {

    @Override
    public final Object invoke() {
        return StabilityConfigProvider.get()
                .getInt(-1, "looper_monitor_sample_rate", "shopee_performance-android");
    }
}
