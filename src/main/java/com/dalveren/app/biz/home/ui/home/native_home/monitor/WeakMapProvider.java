package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new WeakHashMap whose keys can be collected once unreferenced elsewhere.
 */
public final class WeakMapProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new WeakHashMap<>();
    }
}
