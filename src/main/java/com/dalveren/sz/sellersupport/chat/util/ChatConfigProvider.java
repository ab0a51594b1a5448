package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.util.SdkConfig;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the lazily read chat config string.
 */
public final class ChatConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Uses the default config until SdkManager.config has been set.
        SdkConfig config = SdkManager.config;
        return SdkConfig.Companion.getString(config == null ? SdkManager.defaultConfig : config, "", null,
                "032e969c7d2080fd14ba39c4d35a07ccc4e45669ab384174f509c850768da4bf", false, 2, null);
    }
}
