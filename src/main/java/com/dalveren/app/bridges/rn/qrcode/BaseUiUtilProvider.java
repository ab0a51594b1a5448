package com.dalveren.app.bridges.rn.qrcode;

import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils;

import kotlin.jvm.functions.Function0;

/**
 * Lazily provides the shared image loader from BaseUiUtils.
 */
public final class BaseUiUtilProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return BaseUiUtils.INSTANCE.getImageLoader();
    }
}
