package com.dalveren.sz.sellersupport.chat.util;

import kotlin.jvm.functions.Function0;

public final class CachedBooleanProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Unboxes the shared lazy flag from ScanSourceUtil.
        return ((Boolean) ScanSourceUtil.enabled.getValue()).booleanValue();
    }
}
