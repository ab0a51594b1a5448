package com.dalveren.app.bridges.rn.qrcode.monitor;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;

import kotlin.jvm.functions.Function0;

/**
 * Reports whether a feature toggle is enabled, read again on every call.
 */
public final class ScanKeySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AppContext.getInstance().getFeatureToggleManager().isEnabled(
                "a240acdf32cc601a2ce66982aced804d926c9e1c9fa95774410bb8d3906010e4");
    }
}
