package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.util.SdkConfig;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the lazily read chat string config.
 */
public final class ChatStringConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        SdkConfig config = SdkManager.config;
        // Uses the default config until SdkManager.config has been set.
        return SdkConfig.Companion.getString(config == null ? SdkManager.defaultConfig : config, "", null,
                "8a897cf502e2b77480a49afb7ec06a398ca064c5538d8111e5f7291f936e2b17", false, 2, null);
    }
}
