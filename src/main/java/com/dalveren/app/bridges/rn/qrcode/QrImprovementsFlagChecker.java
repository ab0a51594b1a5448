package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

public final class QrImprovementsFlagChecker implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the same flag as QrImprovementsFlagReader, with a default of false.
        return AbTestStabilityReporter.isFeatureEnabled(StabilityConfigProvider.get(),
                "android_enable_qr_code_improvements", null, null, false, 6, null);
    }
}
