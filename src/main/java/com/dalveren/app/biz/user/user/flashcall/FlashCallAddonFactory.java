package com.dalveren.app.biz.user.user.flashcall;

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger;

import kotlin.jvm.functions.Function0;

/**
 * Lazy supplier for the flash call provider. If construction throws, for example because the addon
 * or its config holder fails to initialize, the error is logged and a provider without flash call
 * support is returned.
 */
public final class FlashCallAddonFactory implements Function0 {
    @Override
    public final Object invoke() {
        try {
            return new FlashCallAddons();
        } catch (Throwable e) {
            ((UserEngineLogger) BindPhoneTracker.userEngineLogger.getValue()).error(e, "Failed to initialize FlashCallAddonProvider");
            // Fall back to the provider without flash call support
            return DefaultFlashCallAddonProvider.INSTANCE;
        }
    }
}
