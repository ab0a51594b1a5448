package com.dalveren.sz.sellersupport.chat.util;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.chat.ChatErrorReporter;
import com.dalveren.sdk.modules.chat.ChatModule;

import kotlin.jvm.functions.Function0;

// 兼容 feature 未配置的场景
public final class DefaultOnFeatureToggle implements Function0 {
    @Override
    public final Object invoke() {
        Boolean bool = null;
        try {
            SdkModule modules = SdkManager.modules();
            if (modules != null) {
                // Falls back to true when the feature is not configured; a null module or service
                // leaves bool null, which also yields true.
                bool = modules.featureToggle != null ? modules.featureToggle.isFeatureOnWithDefault("23401421dac21dfe62f5d7d971e98c5eed3fdd76616493879558573c387387ba", true) : null;
            }
        } catch (Throwable t) {
            // Failures are logged and reported but never rethrown, so the lazy toggle always
            // resolves.
            AppLogger.logError(t);
            try {
                ChatModule chat = ChatModule.getInstance();
                if (chat != null) {
                    ChatErrorReporter reporter = chat.errorReporter;
                    if (reporter != null) {
                        reporter.report(t);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
        // Null means the toggle could not be read, which counts as on.
        return bool != null ? bool : true;
    }
}
