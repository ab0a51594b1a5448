package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.dalveren.sdk.ShopeeSdk;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the SDK's app data store when invoked.
 */
public final class SdkConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ShopeeSdk.getInstance().appDataStore;
    }
}
