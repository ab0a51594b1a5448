package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import kotlin.jvm.functions.Function0;

public final class QrCodeHashConfigReader implements Function0 {
    @Override
    public final Object invoke() {
        // Same lookup as QrCodeFallbackConfigReader: a hashed key with a default of false.
        return AbTestStabilityReporter.isFeatureEnabled(StabilityConfigProvider.get(),
                "",
                null,
                "205e1cb31b572c5dda5079ce0d01c03411864f3ede3685f698e95a1489247ab6",
                false, 2, null);
    }
}
