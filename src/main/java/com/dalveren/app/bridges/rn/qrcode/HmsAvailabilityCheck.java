package com.dalveren.app.bridges.rn.qrcode;

import kotlin.jvm.functions.Function0;

public final class HmsAvailabilityCheck implements Function0 {
    /**
     * Checks whether the HMS scan kit class exists without initializing it; any failure means it
     * is unavailable.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object loaded;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            loaded = Class.forName("com.huawei.hms.hmsscankit.ScanUtil", false, ScanExperimentConfig.class.getClassLoader());
        } catch (Throwable th) {
            kotlin.Result.Companion companion2 = kotlin.Result.Companion;
            loaded = kotlin.ResultKt.createFailure(th);
        }
        return Boolean.valueOf(!(loaded instanceof kotlin.Result.Failure));
    }
}
