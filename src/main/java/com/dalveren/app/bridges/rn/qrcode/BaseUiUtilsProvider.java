package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils;

import kotlin.jvm.functions.Function0;

public final class BaseUiUtilsProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Returns the shared BaseUiUtils value at the moment of each invocation.
        return BaseUiUtils.INSTANCE.get();
    }
}
