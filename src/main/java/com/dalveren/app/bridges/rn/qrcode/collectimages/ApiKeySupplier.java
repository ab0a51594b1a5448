package com.dalveren.app.bridges.rn.qrcode.collectimages;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;

import kotlin.jvm.functions.Function0;

/**
 * Reports whether a feature toggle is enabled, read again on every call.
 */
public final class ApiKeySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AppContext.getInstance().getFeatureToggleManager().isEnabled(
                "d958e3b25a95c67a4680fa106aa5a78249e0229252ca13f60e12e41f4e2d9575");
    }
}
