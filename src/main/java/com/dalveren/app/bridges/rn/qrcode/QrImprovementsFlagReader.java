package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

public final class QrImprovementsFlagReader implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the "android_enable_qr_code_improvements" remote flag; the result falls back to
        // false when the flag cannot be resolved.
        return AbTestStabilityReporter.isFeatureEnabled(StabilityConfigProvider.get(), "android_enable_qr_code_improvements", null, null, false, 6, null);
    }
}
