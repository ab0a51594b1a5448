package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.SdkManager;

import kotlin.jvm.functions.Function0;

public final class SdkConfigValueProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Assumes the SDK modules and appOptions are non-null.
        return SdkManager.modules().appOptions.getValue(5430);
    }
}
